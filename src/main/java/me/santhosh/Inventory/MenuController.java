/*
 * Handles the main window's menu and holds the shared Hibernate SessionFactory. getSessionFactory
 * builds the factory on its first call, from hibernate.cfg.xml in the working directory and the
 * six annotated entities; the entity methods and the tests all take their sessions from it. open
 * replaces the main pane's centre with the FXML screen named by the clicked item. It remembers
 * that node and its controller so that the next call can pack up a view screen before replacing
 * it.
 */
package me.santhosh.Inventory;

import java.io.File;
import java.io.IOException;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.control.MenuItem;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

public class MenuController
{
	private static SessionFactory factory;
	private Node shown;
	private Object controller;

	public static SessionFactory getSessionFactory()
	{
		if(factory==null)
		{
			factory=new Configuration().configure(new File("hibernate.cfg.xml"))
					.addAnnotatedClass(Supplier.class).addAnnotatedClass(Product.class)
					.addAnnotatedClass(RawMaterial.class).addAnnotatedClass(Stock.class)
					.addAnnotatedClass(GeneratedProduct.class).addAnnotatedClass(Quantity.class)
					.buildSessionFactory();
		}
		return factory;
	}

	/*
	 * loads the screen named in the menu item's userData into the centre,
	 * first rolling back the open transaction of a view screen still shown
	 */
	@FXML
	private void open(ActionEvent event) throws IOException
	{
		// Only when the remembered screen is still the centre; if something else has replaced it,
		// its controller is not packed up.
		if(Main.getBP().getCenter()==shown)
		{
			if(controller instanceof ViewSupplier)
				((ViewSupplier) controller).packUp();
			if(controller instanceof ViewProduct)
				((ViewProduct) controller).packUp();
		}
		// userData holds the FXML resource path, resolved relative to Main's package.
		FXMLLoader loader=new FXMLLoader(Main.class.getResource((String) ((MenuItem) event.getSource()).getUserData()));
		shown=loader.load();
		controller=loader.getController();
		Main.getBP().setCenter(shown);
	}
}
