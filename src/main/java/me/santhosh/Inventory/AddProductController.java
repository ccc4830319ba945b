/*
 * Creates a product from a form and a series of modal raw-material dialogs, then stores it.
 * initialize() keeps Add disabled until every field matches its pattern. add() first rejects an id
 * that is already stored. It then loops over the requested raw-material count, opening one
 * blocking dialog per material and gathering each into the product's list. The cancelled flag is
 * shared between the dialog handlers and that loop. Once either cancel path sets it, no further
 * dialogs open, and add() falls through to cancel() without saving.
 */
package me.santhosh.Inventory;

import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import org.controlsfx.validation.ValidationSupport;
import org.controlsfx.validation.Validator;
import org.hibernate.Session;
import org.hibernate.query.Query;

public class AddProductController {
	
	/**
	 * Set to true by the Cancel button or the window-close handler of any raw-material dialog. The
	 * loop in add() stops at its next check, and the whole product is discarded.
	 */
	private Boolean cancelled=false;
	
	@FXML
	private TextField name;
	
	@FXML
	private TextField description;
	
	@FXML
	private TextField rawmaterialcount;
	
	@FXML
	private TextField pid;
	
	@FXML
	private Button add;

	
	/**
	 * FXMLLoader calls this after injecting the fields. The button binding means add() only runs
	 * while every registered pattern matches.
	 */
	public void initialize()
	{
		ValidationSupport validator=new ValidationSupport();
		
		validator.registerValidator(name, Validator.createRegexValidator("null", "^[A-Za-z0-9\\s]{1,20}$", null));
		validator.registerValidator(description, Validator.createRegexValidator("empty", "^[A-Za-z0-9\\s]{1,50}$", null));

		// Digits only, so Integer.parseInt in add() receives a digit string such as "3".
		validator.registerValidator(rawmaterialcount, Validator.createRegexValidator("Nan", "[0-9]+", null));

		// Two letters or digits, such as "A1". This is the same shape as the first part of the UID
		// pattern in FetchController.
		validator.registerValidator(pid, Validator.createRegexValidator("null", "[A-Za-z0-9][A-Za-z0-9]", null));

		
		add.disableProperty().bind(validator.invalidProperty());
	}
	public void add()
	{
		System.out.println("add product clicked");
		String pid_temp=pid.getText();
		// The duplicate-id lookup runs in its own transaction. It is rolled back because nothing
		// changed, and the session is closed before any dialog opens.
		Session s=MenuController.getSessionFactory().getCurrentSession();
		s.beginTransaction();
		Query q= s.createQuery("from Product where id=:id");
		q.setParameter("id", pid_temp);
		Product existing=(Product) q.uniqueResult();
		s.getTransaction().rollback();
		s.close();
		if(existing!=null)
		{
			Alert alert = new Alert(Alert.AlertType.ERROR);
			alert.setTitle("Product ID exists");
			alert.setHeaderText(null);
			alert.setContentText("Enter unused Product ID!.");
			alert.showAndWait();
			return;
		}
		Product product=new Product();
		product.setId(pid_temp);
		product.setName(name.getText());
		product.setDescription(description.getText());
		// Each dialog's Add handler appends to this list, which belongs to the new product.
		List<RawMaterial> rawmaterial=product.getRawmaterial();
		ObservableList<String> measurment = FXCollections.observableArrayList();
		measurment.add("NOS");
		measurment.add("MTS");
		measurment.add("KGS");
		// one dialog per raw material; closing or cancelling any dialog aborts the whole product
		for(int i=0;i<Integer.parseInt(rawmaterialcount.getText())&&!cancelled;i++)
		{
			// showAndWait below blocks until this stage closes, so the dialog's handlers have run
			// before the loop condition checks cancelled again. For example, with a count of "3"
			// and Cancel pressed in the second dialog, only the first material is collected and
			// nothing is saved.
			Stage stage = new Stage();
			stage.setTitle("Raw Material-"+(i+1));
			
			Button addresource = new Button("Add");
			Button cancel=new Button("Cancel");
			GridPane grid=new GridPane();
	         grid.setHgap(20);  
	         grid.setVgap(20); 
	         grid.setAlignment(Pos.CENTER);
	         grid.setPadding(new Insets(20,20,20,20)); 
			// Both fields start with their label text. "Quantity" fails the quantity pattern, so
			// the user must replace it before Add enables.
			TextField raw=new TextField("Name");
			TextField qty=new TextField("Quantity");
			ChoiceBox<String> cb=new ChoiceBox(measurment);
			grid.add(cb, 0, 2);
			grid.add(new Label("Name"), 0, 0);
			grid.add(raw, 1, 0);
			grid.add(new Label("Quantity"), 0, 1);
			grid.add(qty, 1, 1);
			grid.add(addresource, 0, 3);
			grid.add(cancel, 1, 3);
			// Closing the window by its frame counts the same as pressing Cancel.
			stage.setOnCloseRequest(new EventHandler<WindowEvent>()
			{
				@Override
				public void handle(WindowEvent event) {
                     System.out.println("cancel clicked");
                     stage.close();
                     cancelled=true;
					
				}
				
			});
			addresource.setOnAction(new EventHandler<ActionEvent>() {

				@Override
				public void handle(ActionEvent event) {
                    System.out.println("add clicked");
					RawMaterial m=new RawMaterial();
					// The composite id holds only the name for now. Its product part is filled in
					// just before saving.
					RawMaterialId mid =new RawMaterialId();
					mid.setName(raw.getText());
					m.setId(mid);
					m.setMeasurment(cb.getValue());
					m.setQty(Float.parseFloat(qty.getText()));
					rawmaterial.add(m);
				    stage.close();
				}
			});
			cancel.setOnAction(new EventHandler<ActionEvent>()
			{
				@Override
				public void handle(ActionEvent event) {
                     System.out.println("cancel clicked");
                     stage.close();
                     cancelled=true;	
				}	
			});
			// Each dialog has its own validation. Add stays disabled until the name is 1–50
			// characters, the quantity looks like "2" or "2.5", and a unit is chosen.
			ValidationSupport vs=new ValidationSupport();
			vs.registerValidator(raw, Validator.createRegexValidator("v", "^.{1,50}$", null));
			vs.registerValidator(qty, Validator.createRegexValidator("v", "[0-9]+\\.[0-9]+|[0-9]+", null));
			vs.registerValidator(cb, Validator.createEmptyValidator("null"));
			addresource.disableProperty().bind(vs.invalidProperty());
			stage.setScene(new Scene(grid));
			stage.showAndWait();
		}
		
		if(cancelled==false)
		{
				product.setRawmaterial(rawmaterial);
				Session session=MenuController.getSessionFactory().getCurrentSession();
				session.beginTransaction();
				try
				{
					// The product is saved before its materials. Each material's id then gets the
					// product attached and is saved in the same transaction.
					session.save(product);
					for(RawMaterial it:rawmaterial)
					{
						it.getId().setProduct(product);
						session.save(it);
					}
					// Seeds this product's counter row with '0'. GenerateController reads that
					// counter as a base-36 batch number.
					Query native_query=session.createNativeQuery("INSERT INTO `custom_seq` (`id`, `count`) VALUES "
							+ "(:id, '0')");
					native_query.setParameter("id", product.getId());
					native_query.executeUpdate();
					session.getTransaction().commit();
				}
				catch(RuntimeException e)
				{
					// Rolls back the product, its materials and the counter row together, then
					// rethrows. The finally block still closes the session.
					session.getTransaction().rollback();
					throw e;
				}
				finally
				{
					session.close();
				}
				Alert alert = new Alert(Alert.AlertType.INFORMATION);
				alert.setTitle("Successfully added");
				alert.setHeaderText(null);
				alert.setContentText(null);
				alert.showAndWait();
				System.out.println("Product added successfully");
				Main.getBP().setCenter(null);
		}
		else 
		{
			System.out.println("Cancelled successfully");
			cancel();
		}
		
	}
	public void cancel()
	{
		Main.getBP().setCenter(null);
	}
}
