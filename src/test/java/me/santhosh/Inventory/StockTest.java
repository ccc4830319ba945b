/*
 * UI tests for the Add Stock and View Stock screens, with product A1 needing Wood and one supplier
 * s1. addStock picks the material and supplier and checks that Add is disabled for a non-numeric
 * quantity. It optionally sets the date picker, then returns the batch id cut out of the
 * confirmation alert.
 */
package me.santhosh.Inventory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDateTime;

import javafx.scene.Node;

import jfxtras.scene.control.LocalDateTimePicker;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StockTest extends ProgramTest
{
	@BeforeEach
	void productAndSupplier()
	{
		sql("insert into Product (id, name, description, del) values ('A1', 'Table', 'Oak', 0)",
				"insert into RawMaterial (name, product_id, measurment, qty) values ('Wood', 'A1', 'KGS', 2)",
				"insert into Supplier (id, name, contact, address, del) values ('s1', 'Acme', '1', 'x', 0)");
	}

	String addStock(String qty, LocalDateTime date)
	{
		menu("Stock", "Add Stock");
		clickOn("#name").clickOn("Wood");
		clickOn("#supplier").clickOn("s1 Acme");
		Node add=lookup("#add").query();
		// 3x is not a number, so Add must stay disabled until a valid quantity replaces it.
		type("#qty", "3x");
		assertTrue(add.isDisabled());
		type("#qty", qty);
		assertFalse(add.isDisabled());
		if(date!=null)
			interact(() -> lookup("#date").queryAs(LocalDateTimePicker.class).setLocalDateTime(date));
		clickOn(add);
		return alert().replace("Information Dialog|System generated ID Batch ID|ID : ", "");
	}

	@Test
	void batchesAreSavedWithTheirDateOrNow()
	{
		String picked=addStock("3", LocalDateTime.of(2026, 1, 2, 3, 4));
		String now=addStock("5.5", null);
		// A new batch starts with available_quantity equal to its quantity.
		assertEquals("[["+picked+", Wood, 3.0, 3.0, s1, 2026-01-02 03:04:00.0]]",
				rows("select id, name, quantity, available_quantity, supplier_id, added_on from Stock where id = "+picked).toString());
		// With no date picked, added_on is the time of saving; the last column is 1 when it lies
		// within the database's last minute.
		assertEquals("[["+now+", 5.5, 5.5, 1]]", rows("select id, quantity, available_quantity, "
				+ "added_on > now() - interval 1 minute from Stock where id = "+now).toString());
	}

	@Test
	void viewStockListsBatchesWithStockLeft()
	{
		sql("insert into Stock (id, name, quantity, available_quantity, added_on, supplier_id) values "
				+ "(7, 'Wood', 3, 2, '2026-01-01 10:00:00', 's1'), (8, 'Wood', 5, 0, '2026-01-02 10:00:00', 's1')");
		menu("Stock", "View Stock");
		// Batch 8 has nothing left, so only batch 7 is listed, showing its available 2.0 rather
		// than its quantity 3.
		assertEquals("7 Wood 2.0 Acme 2026-01-01 10:00:00.0", row(0));
		assertNull(cell(0, 1));
		clickOn("Cancel");
		// Cancel on View Stock empties the main window's centre.
		assertNull(Main.getBP().getCenter());
	}
}
