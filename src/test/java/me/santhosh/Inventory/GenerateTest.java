/*
 * UI tests for generating and fetching products. Setup creates a product A1 whose recipe takes 2
 * of R per unit, plus two R batches: id 1 holds 5 and is newer, id 2 holds 3 and is older. Each
 * test types a count into the Generate screen, then reads back the alert, the stock levels, the
 * Quantity rows and the custom_seq batch counter.
 */
package me.santhosh.Inventory;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Set;

import javafx.scene.control.Labeled;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GenerateTest extends ProgramTest
{
	@BeforeEach
	void productAndStock()
	{
		sql("insert into Product (id, name, description, del) values ('A1', 'Table', 'Oak', 0)",
				"insert into RawMaterial (name, product_id, measurment, qty) values ('R', 'A1', 'NOS', 2)",
				"insert into custom_seq (id, count) values ('A1', '0')",
				"insert into Supplier (id, name, contact, address, del) values ('s1', 'Acme', '1', 'x', 0)",
				"insert into Stock (id, name, quantity, available_quantity, added_on, supplier_id) values "
				+ "(1, 'R', 5, 5, '2026-02-01 10:00:00', 's1'), (2, 'R', 3, 3, '2026-01-01 10:00:00', 's1')");
		menu("Product", "Generate");
		clickOn("#product").clickOn("A1 Table");
	}

	String generate(String count)
	{
		type("#qty", count);
		clickOn("#generate");
		return alert();
	}

	@Test
	void generatingTakesTheOldestStockFirstAndAdvancesTheBatch()
	{
		// Two units need 4. Unit 1 takes 2 from the older batch 2 (3 to 1); unit 2 takes the last
		// 1 from batch 2 and 1 from batch 1 (5 to 4).
		assertEquals("Info|Generated Product IDs|A1:0:1\nA1:0:2\n", generate("2"));
		assertEquals("[[1, 4.0], [2, 0.0]]", rows("select id, available_quantity from Stock order by id").toString());
		assertEquals("[[1, 1.0], [2, 1.0]]", rows("select stock_id, qty from Quantity where generatedProduct_productref_id = 'A1' "
				+ "and generatedProduct_batch_count = '0' and generatedProduct_product_count = '2' order by stock_id").toString());
		// The counter rises once per successful generate, however many units that generate makes.
		assertEquals("[1]", rows("select count from custom_seq").toString());
		assertEquals("Info|Generated Product IDs|A1:1:1\n", generate("1"));
		// Two more units would need 4 but only 2 remain, so nothing is drawn, the counter stays at
		// 2 and GeneratedProduct keeps 3 rows.
		assertEquals("Error|Insufficient Stock|Your request cannot be processed!", generate("2"));
		assertEquals("[[1, 2.0], [2, 0.0]]", rows("select id, available_quantity from Stock order by id").toString());
		assertEquals("[2]", rows("select count from custom_seq").toString());
		assertEquals("[3]", rows("select count(*) from GeneratedProduct").toString());
	}

	@Test
	void fetchShowsTheBatchesAGeneratedProductUsed()
	{
		generate("2");
		menu("Product", "Fetch");
		type("#uid", "A1:0:2");
		clickOn("#fth");
		assertEquals("A1:0:2 Table", lookup("#uid").queryAs(Labeled.class).getText()+" "+lookup("#pname").queryAs(Labeled.class).getText());
		// The table's row order is not fixed, so the two rows are compared as a set.
		assertEquals(Set.of("2 R 1.0 Acme 2026-01-01 10:00:00.0 null", "1 R 1.0 Acme 2026-02-01 10:00:00.0 null"), Set.of(row(0), row(1)));
		menu("Product", "Fetch");
		// An id for which nothing was generated ends in the invalid-UID alert.
		type("#uid", "ZZ:0:1");
		clickOn("#fth");
		assertEquals("Invalid UID|null|Enter Valid ID!.", alert());
	}
}
