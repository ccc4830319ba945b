/*
 * Looks up one generated product by a UID of the form "productId:batch:count". On a match it loads
 * FetchView.fxml into the main pane. It passes the entity and the still-open session to
 * FetchViewController, which renders the details and closes the session. On no match it rolls
 * back, closes the session and shows an error.
 */
package me.santhosh.Inventory;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;

import org.controlsfx.validation.ValidationSupport;
import org.controlsfx.validation.Validator;
import org.hibernate.Session;
import org.hibernate.query.Query;

public class FetchController 
{
	@FXML
	private TextField uid;
	@FXML
	private Button fth;
	public void initialize()
	{
		// A sample value that satisfies the pattern below.
		uid.setText("A1:0:1");
		ValidationSupport vs=new ValidationSupport();
		// Two characters, then 1–4, then 1–2, separated by colons. For example, "A1:0:1" splits
		// into "A1", "0" and "1" for the three query parameters.
		vs.registerValidator(uid, Validator.createRegexValidator("null", "[A-Za-z0-9][A-Za-z0-9]:[A-Za-z0-9]{1,4}:[A-Za-z0-9]{1,2}", null));
		fth.disableProperty().bind(vs.invalidProperty());
		
	}
	public void fetch()
	{
		// UID format: product id : batch count : product count
		String[] sp= uid.getText().split(":");
		Session session=MenuController.getSessionFactory().getCurrentSession();
		// The transaction stays open on success, because render() reads gp's product and stock
		// associations through this session.
		session.beginTransaction();
		Query q=session.createQuery("from GeneratedProduct where productref_id = :productref_id AND batch_count = :batch_count"
				+" AND product_count = :product_count");
		q.setParameter("productref_id", sp[0]);
		q.setParameter("batch_count", sp[1]);
		q.setParameter("product_count", sp[2]);
		GeneratedProduct gp=(GeneratedProduct) q.uniqueResult();
		if(gp==null)
		{
			System.err.println("Invalid UID");
			session.getTransaction().rollback();
			session.close();
			Alert alert = new Alert(Alert.AlertType.ERROR);
			alert.setTitle("Invalid UID");
			alert.setHeaderText(null);
			alert.setContentText("Enter Valid ID!.");
			alert.showAndWait();
			return;
		}
		try
		{
			
			FXMLLoader loader=new FXMLLoader();
			loader.setLocation(Main.class.getResource("FetchView.fxml"));
			VBox vb= loader.load();
			Main.getBP().setCenter(vb);
			FetchViewController fvc=loader.getController();
			// Both fields must be set before render(), which reads gp and ends with this session.
			fvc.gp=gp;
			// the view closes this session after rendering
			fvc.session=session;
			fvc.render();
		}
		catch(Exception e)
		{
			// Load or render failures are only printed; no alert is shown.
			e.printStackTrace();
		}
	}
	public void cancel()
	{
		System.out.println("transaction rollback success");
		Main.getBP().setCenter(null);
	}
}
