/*
 * Adds a supplier from a three-field form. Validators allow only letters, digits and whitespace:
 * up to 20 characters for the name and contact, and up to 50 for the address. The Add button stays
 * disabled until all three match. addSupplier() saves the new Supplier in one transaction, shows
 * the generated id, and clears the main pane.
 */
package me.santhosh.Inventory;

import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;

import org.controlsfx.validation.ValidationSupport;
import org.controlsfx.validation.Validator;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class AddSupplier {
	@FXML
	private TextField name;
	@FXML
	private TextField contact;
	@FXML
	private TextArea address;
	AddSupplier ref;
	VBox vref;
	@FXML
	private Button addbutton;
	public void initialize()
	{
		System.out.println("Add Supplier constructor loaded");
		ValidationSupport vs=new ValidationSupport();
		vs.registerValidator(name, Validator.createEmptyValidator("should not be null."));
		vs.registerValidator(contact, Validator.createEmptyValidator("should not be null."));
		vs.registerValidator(address, Validator.createEmptyValidator("should not be null."));
		
		vs.registerValidator(name, Validator.createRegexValidator(">20 char", "^[A-Za-z0-9\\s]{1,20}$", null));
		vs.registerValidator(contact, Validator.createRegexValidator(">20 char", "^[A-Za-z0-9\\s]{1,20}$", null));
		// Commas, full stops and other punctuation fail this pattern, so an address containing
		// them keeps Add disabled.
		vs.registerValidator(address, Validator.createRegexValidator(">50 char", "^[A-Za-z0-9\\s]{1,50}$", null));
		addbutton.disableProperty().bind(vs.invalidProperty());
	}
	public void addSupplier()
	{
			Supplier s=new Supplier();
			s.setName(name.getText());
			s.setAddress(address.getText());
			s.setContact(contact.getText());
			Session session = MenuController.getSessionFactory().getCurrentSession();
			Transaction tx= session.beginTransaction();
			session.save(s);
			tx.commit();
			session.close();
			Alert alert = new Alert(Alert.AlertType.INFORMATION);
			alert.setTitle("Information Dialog");
			alert.setHeaderText("System generated ID for Supplier");
			// The id is read after commit, so it holds the generated value.
			alert.setContentText("ID : "+s.getId());
			System.out.println("add supplier finished.");
			alert.showAndWait();
			Main.getBP().setCenter(null);
		}
	public void cancel()
	{
		Main.getBP().setCenter(null);
	}
}
