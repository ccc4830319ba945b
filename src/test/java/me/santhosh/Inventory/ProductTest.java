/*
 * UI tests for adding products and for editing them in View Products. Add opens one raw-material
 * dialog after another, titled Raw Material-1, Raw Material-2 and so on, up to the count typed.
 * The product, its recipe and its custom_seq counter row are saved only after the last dialog's
 * Add. A Cancel or a failing save leaves none of them behind.
 */
package me.santhosh.Inventory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import javafx.scene.Node;

import org.junit.jupiter.api.Test;
import org.testfx.util.WaitForAsyncUtils;

class ProductTest extends ProgramTest
{
	void addProduct(String pid, String count)
	{
		menu("Product", "Add Product");
		type("#pid", pid);
		type("#name", "Table");
		type("#description", "Oak table");
		type("#rawmaterialcount", count);
		clickOn("#add");
	}

	/*
	 * fills the raw-material dialog number n and presses its button
	 */
	void rawMaterial(int n, String name, String qty, String unit, String button)
	{
		// Finds the dialog window by its title and searches only inside its root, so field lookups
		// cannot hit the main window.
		Node dialog=rootNode(window("Raw Material-"+n));
		type(from(dialog).lookup(".text-field").nth(0).queryTextInputControl(), name);
		type(from(dialog).lookup(".text-field").nth(1).queryTextInputControl(), qty);
		// The unit is chosen by opening the choice box and then clicking the item's text.
		clickOn((Node) from(dialog).lookup(".choice-box").query()).clickOn(unit);
		clickOn((Node) from(dialog).lookup(button).query());
	}

	@Test
	void productIsSavedWithItsRawMaterialsAndBatchCounterOnce()
	{
		addProduct("A1", "2");
		rawMaterial(1, "Wood", "2.5", "KGS", "Add");
		rawMaterial(2, "Screw", "8", "NOS", "Add");
		assertEquals("Successfully added|null|null", alert());
		assertEquals("[[A1, Table, Oak table]]", rows("select id, name, description from Product").toString());
		assertEquals("[[Screw, 8.0, NOS], [Wood, 2.5, KGS]]",
				rows("select name, qty, measurment from RawMaterial where product_id = 'A1' order by name").toString());
		// Saving the product creates its batch counter row at 0.
		assertEquals("[[A1, 0]]", rows("select id, count from custom_seq").toString());
		addProduct("A1", "1");
		// A second product with the same id is rejected before any dialog, and the raw-material
		// count stays at 2.
		assertEquals("Product ID exists|null|Enter unused Product ID!.", alert());
		assertEquals("[2]", rows("select count(*) from RawMaterial").toString());
	}

	@Test
	void cancelledOrFailedProductSavesNothingAndTheNextIsSaved()
	{
		addProduct("B2", "2");
		rawMaterial(1, "Wood", "2", "KGS", "Add");
		// Cancelling the second dialog also discards the material already entered in the first.
		rawMaterial(2, "Screw", "8", "NOS", "Cancel");
		assertEquals(List.of(), rows("select id from Product"));
		assertEquals(List.of(), rows("select name from RawMaterial"));
		assertEquals(List.of(), rows("select id from custom_seq"));
		// the save fails on a raw material named twice
		addProduct("B2", "2");
		rawMaterial(1, "Wood", "2", "KGS", "Add");
		rawMaterial(2, "Wood", "3", "KGS", "Add");
		// The repeated name gives two equal RawMaterial keys. The error is raised on the FX thread
		// and rethrown here, and no product row is left behind.
		assertThrows(RuntimeException.class, WaitForAsyncUtils::checkException);
		assertEquals(List.of(), rows("select id from Product"));
		// The same id can still be used after the failed attempt.
		addProduct("B2", "1");
		rawMaterial(1, "Wood", "2", "KGS", "Add");
		assertEquals("Successfully added|null|null", alert());
		assertEquals(List.of("B2"), rows("select id from custom_seq"));
	}

	@Test
	void viewProductsUpdatesOrCancelsEdits()
	{
		// Z9 has del 1, so the view lists only A1 and the edit goes to its description column.
		sql("insert into Product (id, name, description, del) values ('A1', 'Table', 'Oak', 0), ('Z9', 'Old', 'Gone', 1)");
		updateSavesAndCancelDrops("Product", "View Products", 2, "select description from Product where id = 'A1'");
	}
}
