/*
 * Lists stock rows whose available_quantity is above zero in a read-only table. initialize loads
 * them in a short transaction, binds each column to a string built from a Stock getter, and copies
 * the rows into the table. It then rolls back and closes the session. cancel rolls back, sets the
 * center of Main.getBP() to null and closes the session.
 */
package me.santhosh.Inventory;

import java.util.List;

import javafx.beans.property.ReadOnlyStringWrapper;
import javafx.fxml.FXML;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.TextFieldTableCell;

import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.query.Query;

public class ViewStockController {
	@FXML
	private TableView<Stock> table;

	@FXML
	private TableColumn<Stock, String> id;

	@FXML
	private TableColumn<Stock, String> name;

	@FXML
	private TableColumn<Stock, String> qty;

	@FXML
	private TableColumn<Stock, String> sid;

	@FXML
	private TableColumn<Stock, String> date;

	private Session session;
	private Transaction tx;
	private Query query;

	private List<Stock> lst;

	@FXML
	private void initialize() {
		session = MenuController.getSessionFactory().getCurrentSession();
		tx = session.beginTransaction();
		query = session.createQuery("from Stock where available_quantity > 0");
		lst = query.list();

		// Stock id initialization
		id.setCellFactory(TextFieldTableCell.forTableColumn());
		id.setCellValueFactory(data -> new ReadOnlyStringWrapper(Integer.toString(data.getValue().getId())));

		// name initialization
		name.setCellFactory(TextFieldTableCell.forTableColumn());
		name.setCellValueFactory(data -> new ReadOnlyStringWrapper(data.getValue().getName()));

		// quantity initialization
		qty.setCellFactory(TextFieldTableCell.forTableColumn());
		// Float.toString always prints at least one decimal, so a quantity of 3f shows as "3.0"
		// and 12.5f shows as "12.5".
		qty.setCellValueFactory(data -> new ReadOnlyStringWrapper(Float.toString(data.getValue().getAvailable_quantity())));

		sid.setCellFactory(TextFieldTableCell.forTableColumn());
		// Shows the linked supplier's name, read through getSupplier() on each row, rather than a
		// supplier id.
		sid.setCellValueFactory(data -> new ReadOnlyStringWrapper(data.getValue().getSupplier().getName()));

		date.setCellFactory(TextFieldTableCell.forTableColumn());
		date.setCellValueFactory(data -> new ReadOnlyStringWrapper(data.getValue().getAdded_on().toString()));

		table.setEditable(false);
		table.getItems().addAll(lst);
		
		// Nothing is edited in this view, so the transaction is rolled back as soon as the rows
		// have been copied into the table.
		tx.rollback();
		session.close();
	}

	/*
	 * to ignore the modifications and simply close the scene
	 */
	public void cancel() {
		tx.rollback();
		System.out.println("transaction rollback success");
		Main.getBP().setCenter(null);
		session.close();
	}

}
