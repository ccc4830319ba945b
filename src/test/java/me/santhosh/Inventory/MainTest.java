/*
 * Checks that every menu item opens a new screen in the main window, and checks the supplier
 * contacts after running App.main.
 */
package me.santhosh.Inventory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;

import org.junit.jupiter.api.Test;

class MainTest extends ProgramTest
{
	@Test
	void mainWindowOpensEachScreenFromItsMenu()
	{
		MenuBar bar=lookup(".menu-bar").query();
		int screens=0;
		for(Menu m:bar.getMenus())
			for(MenuItem item:m.getItems())
			{
				Node before=Main.getBP().getCenter();
				menu(m.getText(), item.getText());
				assertNotNull(Main.getBP().getCenter(), item.getText());
				// Each item must put a new node in the centre, even when the same screen was
				// already shown.
				assertNotSame(before, Main.getBP().getCenter(), item.getText());
				screens++;
			}
		// The total number of menu items across all menus must be exactly this count.
		assertEquals(8, screens);
	}

	@Test
	void appSetsJanesContact()
	{
		sql("insert into Supplier (id, name, contact, address, del) values ('j', 'jane', '1', 'x', 0), ('b', 'bob', '2', 'y', 0)");
		App.main(new String[0]);
		// Ordered by name, the first supplier keeps contact 2 and the other's contact becomes
		// 123456.
		assertEquals(List.of("2", "123456"), rows("select contact from Supplier order by name"));
	}
}
