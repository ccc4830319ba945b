/*
 * Generates individually numbered units of a product. initialize() loads every product into the
 * choice box. generateProduct() checks stock availability and reads the product's batch counter
 * from custom_seq. It saves one GeneratedProduct per unit, numbered from 1 to the quantity,
 * together with its Quantity rows. Afterwards it increments the counter once, so every unit from
 * one request shares a batch number. The resulting final ids are listed in an alert.
 */
package me.santhosh.Inventory;

import java.util.ArrayList;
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

import org.controlsfx.validation.ValidationSupport;
import org.controlsfx.validation.Validator;
import org.hibernate.Session;
import org.hibernate.query.Query;

public class GenerateController 
{
	@FXML
	private ComboBox<Product> product;
	@FXML
	private TextField qty;
	@FXML
	private Button generate;
	public void initialize()
	{
		ValidationSupport vs=new ValidationSupport();
		vs.registerValidator(product, Validator.createEmptyValidator("not null"));
		// Digits only, so Integer.parseInt in generateProduct() gets a digit string.
		vs.registerValidator(qty, Validator.createRegexValidator("error", "[0-9]+", null));
		generate.disableProperty().bind(vs.invalidProperty());
		Session session=MenuController.getSessionFactory().getCurrentSession();
		session.beginTransaction();
		Query query=session.createQuery("from Product");
		List<Product> list=query.list();
		product.setItems(FXCollections.observableArrayList(list));
		product.setCellFactory(new Callback<ListView<Product>, ListCell<Product>>() {
			@Override
			public ListCell<Product> call(ListView<Product> param) {
				return new ListCell<Product>()
				{
					public void updateItem(Product item,boolean empty)
				     {
				    	 super.updateItem(item, empty);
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
		session.getTransaction().rollback();
		session.close();
	}
	public void generateProduct()
	{
		System.out.println("Generate product function executing");
		Product p=product.getValue();
		List<String> finalid=new ArrayList<String>();
		int quantity=Integer.parseInt(qty.getText());
		// If the product reports the count as unavailable, the method returns before any session
		// is opened or any row is written.
		if(!p.checkAvailability(quantity))
		{
			Alert alert = new Alert(Alert.AlertType.ERROR);
			alert.setTitle("Error");
			alert.setHeaderText("Insufficient Stock");
			alert.setContentText("Your request cannot be processed!");
			alert.showAndWait();
			return;
		}
		System.out.println("Generating products");
		Session session=MenuController.getSessionFactory().getCurrentSession();
		session.beginTransaction();
		// Reads the row AddProductController seeded with '0' when the product was created.
		Query q= session.createNativeQuery("select count from custom_seq where id = :p_id");
		q.setParameter("p_id", p.getId());
		// the batch counter is stored in base 36
		String str_count=(String) q.uniqueResult();
		// Parses with radix 36: "0" gives 0, and "a" gives 10.
		int batchcount=Integer.parseInt(str_count, 36);
		session.getTransaction().commit();
		session.close();
		for(int i=1;i<=quantity;i++)
		{
			GeneratedProduct gp=new GeneratedProduct();
			// Builds unit i of batch batchcount from the product and returns the Quantity rows to
			// store with it.
			List<Quantity> ret_qty=gp.generateProduct(p, batchcount, i);
			// Each unit is saved and committed in its own session. The GeneratedProduct is saved
			// before its Quantity rows.
			Session session2=MenuController.getSessionFactory().getCurrentSession();
			session2.beginTransaction();
			session2.save(gp);
			for(Quantity qqty:ret_qty)
			{
				session2.save(qqty);
			}
			// The final id is read after save and collected for the summary alert.
			finalid.add(gp.getId().getFinalId());
			session2.getTransaction().commit();
			session2.close();
		}
		// The next batch number is written back in base 36. For example, 35 becomes 36, which is
		// stored as "10".
		batchcount+=1;
		str_count=Integer.toString(batchcount, 36);
		Session session1=MenuController.getSessionFactory().getCurrentSession();
		session1.beginTransaction();
		Query q1=session1.createNativeQuery("update custom_seq set count = :str_count where id = :p_id1");
		q1.setParameter("str_count", str_count);
		q1.setParameter("p_id1", p.getId());
		q1.executeUpdate();
		session1.getTransaction().commit();
		session1.close();
		Alert alert = new Alert(Alert.AlertType.INFORMATION);
		alert.setTitle("Info");
		alert.setHeaderText("Generated Product IDs");
		StringBuilder content=new StringBuilder();
		for(String str:finalid)
		{
			// One final id per line.
			content.append(str+"\n");
		}
		alert.setContentText(content.toString());
		alert.showAndWait();
	}
	public void cancel()
	{
		Main.getBP().setCenter(null);
	}
}
