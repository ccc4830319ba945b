package me.santhosh.Inventory;

import java.util.List;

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
			return session.createNativeQuery(query).list();
		}
	}

	void menu(String menu, String item)
	{
		clickOn(menu).clickOn(item);
	}

	void type(String query, String text)
	{
		TextInputControl field=lookup(query).query();
		interact(field::clear);
		clickOn(field).write(text);
	}

	/*
	 * title, header and content of the alert shown, which is then closed with OK
	 */
	String alert()
	{
		DialogPane pane=lookup(".dialog-pane").query();
		String text=((Stage) pane.getScene().getWindow()).getTitle()+"|"+pane.getHeaderText()+"|"+pane.getContentText();
		clickOn(pane.lookupButton(ButtonType.OK));
		// with no window manager the main window does not take the focus back, and its menus would not fire
		interact(() -> Main.getBP().getScene().getWindow().requestFocus());
		return text;
	}

	String cell(int column, int row)
	{
		TableView<?> table=lookup("#table").query();
		return (String) table.getColumns().get(column).getCellData(row);
	}

	void edit(int column, int row, String text)
	{
		TableView<?> table=lookup("#table").query();
		Node cell=from(table).lookup(".table-row-cell").nth(row).lookup(".table-cell").nth(column).query();
		doubleClickOn(cell).write(text).type(javafx.scene.input.KeyCode.ENTER);
	}
}
