/*
 * UI tests for the supplier screens. Adding a supplier reads the generated id from the
 * confirmation alert, and the test checks that the same id was saved. The view screen is checked
 * for saved updates, dropped cancels and hidden rows.
 */
package me.santhosh.Inventory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javafx.scene.Node;

import org.junit.jupiter.api.Test;

class SupplierTest extends ProgramTest
{
	String addSupplier(String name)
	{
		menu("Supplier", "Add Supplier");
		type("#name", name);
		type("#contact", "98765");
		Node add=lookup("#addbutton").query();
		// Add stays disabled while the address is still empty.
		assertTrue(add.isDisabled());
		type("#address", "Main Street 1");
		assertFalse(add.isDisabled());
		clickOn(add);
		return alert().replace("Information Dialog|System generated ID for Supplier|ID : ", "");
	}

	@Test
	void addedSuppliersAreSavedUnderTheirShownIds()
	{
		String first=addSupplier("Acme");
		String second=addSupplier("Bolt");
		assertEquals(List.of(first, second), rows("select id from Supplier order by name"));
	}

	@Test
	void viewSuppliersUpdatesOrCancelsEditsOfUndeletedSuppliers()
	{
		// s2 has del 1, so only s1 is listed.
		sql("insert into Supplier (id, name, contact, address, del) values ('s1', 'Acme', '1', 'x', 0), ('s2', 'Gone', '2', 'y', 1)");
		updateSavesAndCancelDrops("Supplier", "View Suppliers", 2, "select contact from Supplier where id = 's1'");
	}

	@Test
	void leavingViewSuppliersThroughTheMenuLetsTheNextScreenSave()
	{
		// Leaving View Suppliers through the menu must not stop the supplier added next from being
		// saved.
		menu("Supplier", "View Suppliers");
		String id=addSupplier("Acme");
		assertEquals(List.of(id), rows("select id from Supplier"));
	}
}
