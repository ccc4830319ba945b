/*
 * Shows the suppliers whose del flag is 0 in an editable table and saves or discards the user's
 * edits. initialize opens a transaction on the factory's current session, loads the rows, and
 * wires each text column to a Supplier getter for display and a setter for committed edits. The
 * session and transaction are kept in fields between calls. update commits them, cancel rolls them
 * back, and packUp just calls cancel. After either update or cancel, the center of Main.getBP() is
 * set to null and the session is closed.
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

public class ViewSupplier {
	@FXML
	private TableView<Supplier> table;

	@FXML
	private TableColumn<Supplier, String> id;

	@FXML
	private TableColumn<Supplier, String> name;

	@FXML
	private TableColumn<Supplier, String> contact;

	@FXML
	private TableColumn<Supplier, String> address;

	@FXML
	private TableColumn<Supplier, String> del;

	private Session session;
	private Transaction tx;
	private Query query;

	private List<Supplier> lst;

	@FXML
	private void initialize() {
		session = MenuController.getSessionFactory().getCurrentSession();
		tx = session.beginTransaction();
		query = session.createQuery("from Supplier where del = 0");
		lst = query.list();

		// Supplier id initialization
		id.setCellFactory(TextFieldTableCell.forTableColumn());
		id.setOnEditCommit(event -> {
			Supplier obj = event.getRowValue();
			obj.setId(event.getNewValue());
		});
		id.setCellValueFactory(data -> new ReadOnlyStringWrapper(data.getValue().getId()));

		// name initialization
		name.setCellFactory(TextFieldTableCell.forTableColumn());
		name.setOnEditCommit(event -> {
			Supplier obj = event.getRowValue();
			obj.setName(event.getNewValue());
		});
		name.setCellValueFactory(data -> new ReadOnlyStringWrapper(data.getValue().getName()));

		// contact initialization
		contact.setCellFactory(TextFieldTableCell.forTableColumn());
		// Edited values go into the session-loaded Supplier itself. They reach the database only
		// when update commits and are lost when cancel rolls back.
		contact.setOnEditCommit(event -> {
			Supplier obj = event.getRowValue();
			obj.setContact(event.getNewValue());
		});
		contact.setCellValueFactory(data -> new ReadOnlyStringWrapper(data.getValue().getContact()));

		// address initialization
		address.setCellFactory(TextFieldTableCell.forTableColumn());
		address.setOnEditCommit(event -> {
			Supplier obj = event.getRowValue();
			obj.setAddress(event.getNewValue());
		});
		address.setCellValueFactory(data -> new ReadOnlyStringWrapper(data.getValue().getAddress()));

		table.setEditable(true);
		table.getItems().addAll(lst);
		// Locks only the id column, so name, contact and address stay editable.
		id.setEditable(false);
	}

	/*
	 * to update the modifications made to the Supplier records
	 */
	public void update() {
		tx.commit();
		if (tx != null && tx.isActive()) {
			tx.rollback();
		}
		System.out.println("commit successful");
		Main.getBP().setCenter(null);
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

	public void packUp() {
		cancel();
	}
}
