package me.santhosh.Inventory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.Node;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.scene.control.TableView;
import javafx.scene.control.TextInputControl;
import javafx.stage.Stage;

import org.hibernate.Session;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.testfx.api.FxRobot;
import org.testfx.api.FxToolkit;

/*
 * starts Main on an emptied database; helpers to drive its screens and read the database
 */
abstract class ProgramTest extends FxRobot
{
	@BeforeEach
	void startMain() throws Exception
	{
		// Rows that refer to others go first: Quantity and the stockref join table point at
		// GeneratedProduct and Stock, which point at Product and Supplier. Another order breaks
		// foreign keys.
		sql("delete from Quantity", "delete from GeneratedProduct_Stock", "delete from GeneratedProduct",
				"delete from Stock", "delete from RawMaterial", "delete from Product", "delete from Supplier",
				"delete from custom_seq");
		FxToolkit.registerPrimaryStage();
		FxToolkit.setupApplication(Main.class);
	}

	@AfterEach
	void stopMain() throws Exception
	{
		FxToolkit.cleanupStages();
	}

	static void sql(String... statements)
	{
		// Uses its own session and commits, so the rows are in the database before a screen reads
		// them, apart from any transaction the app holds open.
		try(Session session=MenuController.getSessionFactory().openSession())
		{
			session.beginTransaction();
			for(String statement:statements)
				session.createNativeQuery(statement).executeUpdate();
			session.getTransaction().commit();
		}
	}

	static List<?> rows(String query)
	{
		try(Session session=MenuController.getSessionFactory().openSession())
		{
			// Multi-column rows become lists so that toString prints [[a, b]]; single-column rows
			// stay plain values.
			return ((List<?>) session.createNativeQuery(query).list()).stream()
					.map(row -> row instanceof Object[] ? Arrays.asList((Object[]) row) : row).toList();
		}
	}

	void menu(String menu, String item)
	{
		// with no window manager the main window does not take the focus back from a closed dialog, and its menus would not fire
		interact(() -> Main.getBP().getScene().getWindow().requestFocus());
		clickOn(menu).clickOn(item);
	}

	void type(String query, String text)
	{
		type((TextInputControl) lookup(query).query(), text);
	}

	void type(TextInputControl field, String text)
	{
		// Clearing first makes the text replace the field's content instead of being appended to
		// it.
		interact(field::clear);
		clickOn(field).write(text);
	}

	/*
	 * on a view screen that lists one row: an edit of its column then Update is saved, a later edit then Cancel is not
	 */
	void updateSavesAndCancelDrops(String menu, String item, int column, String saved)
	{
		menu(menu, item);
		// The screen must list exactly one row, so the second row's cell is null.
		assertNull(cell(0, 1));
		edit(column, 0, "Saved");
		clickOn("Update");
		assertEquals(List.of("Saved"), rows(saved));
		menu(menu, item);
		edit(column, 0, "Dropped");
		clickOn("Cancel");
		assertEquals(List.of("Saved"), rows(saved));
	}

	/*
	 * title, header and content of the alert shown, which is then closed with OK
	 */
	String alert()
	{
		DialogPane pane=lookup(".dialog-pane").query();
		// For example, "Info|Generated Product IDs|A1:0:1\n". A missing header or content prints
		// as "null".
		String text=((Stage) pane.getScene().getWindow()).getTitle()+"|"+pane.getHeaderText()+"|"+pane.getContentText();
		clickOn(pane.lookupButton(ButtonType.OK));
		return text;
	}

	String cell(int column, int row)
	{
		TableView<?> table=lookup("#table").query();
		return (String) table.getColumns().get(column).getCellData(row);
	}

	/*
	 * the cells of a table row, joined by spaces
	 */
	String row(int row)
	{
		TableView<?> table=lookup("#table").query();
		return table.getColumns().stream().map(column -> String.valueOf(column.getCellData(row))).collect(Collectors.joining(" "));
	}

	void edit(int column, int row, String text)
	{
		TableView<?> table=lookup("#table").query();
		// Row and column are 0-based, counted over the cells the table shows.
		Node cell=from(table).lookup(".table-row-cell").nth(row).lookup(".table-cell").nth(column).query();
		doubleClickOn(cell).write(text).type(javafx.scene.input.KeyCode.ENTER);
	}
}
