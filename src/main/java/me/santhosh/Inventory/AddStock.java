/*
 * Records a received stock batch. initialize() fills the supplier choices from suppliers whose del
 * is 0, and the name choices from the distinct raw-material names. It does this in a read-only
 * session that is rolled back and closed. add() builds a Stock from the selected name, quantity,
 * supplier and optional date, and saves it. It then shows the generated batch id. Validation keeps
 * Add disabled until a name and supplier are chosen and the quantity is numeric.
 */
package me.santhosh.Inventory;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.util.Callback;

import jfxtras.scene.control.LocalDateTimePicker;

import org.controlsfx.validation.ValidationSupport;
import org.controlsfx.validation.Validator;
import org.hibernate.Session;
import org.hibernate.query.Query;

public class AddStock {

	@FXML
	private ComboBox<String>name;
	@FXML
	private TextField qty;
	@FXML
	private LocalDateTimePicker date;
	@FXML
	private ComboBox<Supplier> supplier;
	@FXML
	private Button add;

	@FXML
	public void initialize()
	{
		ValidationSupport validator=new ValidationSupport();
		validator.registerValidator(name, Validator.createEmptyValidator("req"));
		// Accepts whole or decimal numbers such as "5" or "2.75", so Float.parseFloat in add()
		// gets a valid value.
		validator.registerValidator(qty, Validator.createRegexValidator("Nan", "[0-9]+\\.[0-9]+|[0-9]+", null));
		validator.registerValidator(supplier, Validator.createEmptyValidator("supplier"));
		add.disableProperty().bind(validator.invalidProperty());
	Session session=MenuController.getSessionFactory().getCurrentSession();
	session.beginTransaction();
	Query query=session.createQuery("from Supplier where del = 0");
	List<Supplier> list=query.list();
	supplier.setItems(FXCollections.observableArrayList(list));
	// Drop-down cells show "id name" for each supplier.
	supplier.setCellFactory(new Callback<ListView<Supplier>, ListCell<Supplier>>() {
		
		@Override
		public ListCell<Supplier> call(ListView<Supplier> param) {
			return new ListCell<Supplier>()
			{
		     public void updateItem(Supplier item,boolean empty)
		     {
		    	 super.updateItem(item, empty);
		    	 // Clears the text on empty cells so a reused cell does not keep a previous
		    	 // supplier's label.
		    	 if (!empty) {
                     setText(item.getId()+" "+item.getName());
                     setGraphic(null);
                 } else {
                     setText(null);
                 }
		     }	
		};
		}
	});
	// Selects each distinct name across every product's raw materials, so the same material name
	// appears only once.
	Query name_query=session.createQuery("select distinct(id.name) from RawMaterial");
	List<String> rawmaterialname=name_query.list();
	name.setItems(FXCollections.observableArrayList(rawmaterialname));
	session.getTransaction().rollback();
	session.close();	
	}

	public void add()
	{      
		Supplier s=supplier.getValue();
		Session session=MenuController.getSessionFactory().getCurrentSession();
		session.beginTransaction();
		Stock stock=new Stock();
		System.out.println("add stock clicked");
		// If no date is picked, the current time is used. A picked date is converted through the
		// system default time zone.
		if(date.getLocalDateTime()!=null)
		{
			LocalDateTime ldt=date.getLocalDateTime();
			Date out = Date.from(ldt.atZone(ZoneId.systemDefault()).toInstant());
			stock.setAdded_on(out);
		}
		else
		{
			stock.setAdded_on(new Date());
		}
		stock.setName(name.getValue());
		stock.setQuantity(Float.parseFloat(qty.getText()));
		stock.setSupplier(s);
		// A new batch starts with all of its received quantity available.
		stock.setAvailable_quantity(stock.getQuantity());
		session.save(stock);
		session.getTransaction().commit();
		session.close();
		Alert alert = new Alert(Alert.AlertType.INFORMATION);
		alert.setTitle("Information Dialog");
		alert.setHeaderText("System generated ID Batch ID");
		// Read after the commit, so the generated id is shown.
		alert.setContentText("ID : "+stock.getId());
		alert.showAndWait();
		System.out.println("Stock added successfully");
	}
	
	public void cancel()
	{
		 System.out.println("adding stock canceled");
		Main.getBP().setCenter(null);
	}
}
