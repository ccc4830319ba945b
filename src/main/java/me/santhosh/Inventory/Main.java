/*
 * JavaFX entry point that loads Main.fxml into a BorderPane and shows it in a 900 by 600 window.
 * It keeps the pane in a static field, so other classes can swap the centre screen through getBP.
 */
package me.santhosh.Inventory;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.layout.BorderPane;
import javafx.stage.Stage;

public class Main extends Application
{
	/**
	 * Null until start has run, so getBP returns null before then.
	 */
	private static BorderPane bp;

	@Override
	public void start(Stage stage) throws Exception
	{
		bp=FXMLLoader.load(Main.class.getResource("Main.fxml"));
		stage.setTitle("Inventory");
		stage.setScene(new Scene(bp, 900, 600));
		stage.show();
	}

	public static BorderPane getBP()
	{
		return bp;
	}

	public static void main(String[] args)
	{
		launch(args);
	}
}
