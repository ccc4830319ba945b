/*
 * Shows the products whose del flag is 0 in an editable table and lets the user save or discard
 * the edits. initialize opens a transaction on the factory's current session, loads the rows, and
 * binds each column to a Product getter for display and a setter for committed edits. The session
 * and transaction stay in fields until update commits them or cancel rolls them back. packUp also
 * leads to cancel. Either way the center of Main.getBP() is then set to null and the session is
 * closed.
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

public class ViewProduct {
	@FXML
	private TableView<Product> table;

	@FXML
	private TableColumn<Product, String> id;

	@FXML
	private TableColumn<Product, String> name;

	@FXML
	private TableColumn<Product, String> description;

	private Session session;
	private Transaction tx;
	private Query query;

	private List<Product> lst;

	@FXML
	private void initialize() {
		session = MenuController.getSessionFactory().getCurrentSession();
		tx = session.beginTransaction();
		query = session.createQuery("from Product where del=0");
		lst = query.list();

		// product id initialization
		id.setCellFactory(TextFieldTableCell.forTableColumn());
		// Writes the committed text straight into the loaded Product. Because that object belongs
		// to the still-open session, the change reaches the database only when update commits.
		id.setOnEditCommit(event -> {
			Product obj = event.getRowValue();
			obj.setId(event.getNewValue());
		});
		id.setCellValueFactory(data -> new ReadOnlyStringWrapper(data.getValue().getId()));

		// name initialization
		name.setCellFactory(TextFieldTableCell.forTableColumn());
		name.setOnEditCommit(event -> {
			Product obj = event.getRowValue();
			obj.setName(event.getNewValue());
		});
		name.setCellValueFactory(data -> new ReadOnlyStringWrapper(data.getValue().getName()));

		// description initialization
		description.setCellFactory(TextFieldTableCell.forTableColumn());
		description.setOnEditCommit(event -> {
			Product obj = event.getRowValue();
			obj.setDescription(event.getNewValue());
		});
		description.setCellValueFactory(data -> new ReadOnlyStringWrapper(data.getValue().getDescription()));

		table.setEditable(true);
		table.getItems().addAll(lst);
		// Locks only the id column, so name and description stay editable.
		id.setEditable(false);
	}

	/*
	 * to update the modifications made to the Product records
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
