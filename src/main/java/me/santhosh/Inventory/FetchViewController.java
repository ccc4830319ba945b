/*
 * Shows one generated product: its final id, its product's name, and a read-only table of the
 * stock batches it draws on. The caller must set gp and an open session with an active
 * transaction, then call render(). render() fills the labels and columns from gp inside that
 * session, then rolls back and closes it. Each row shows the batch id, name, the quantity split
 * for this gp, the supplier name and the date added.
 */
package me.santhosh.Inventory;

import java.util.List;

import javafx.beans.property.ReadOnlyStringWrapper;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.TextFieldTableCell;

import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.query.Query;

public class FetchViewController 
{
	public GeneratedProduct gp;
	@FXML
	private Label uid;
	@FXML
	private Label pname;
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
	@FXML
	private TableColumn<Stock,String> unit;
	/**
	 * Owned by the caller until render() closes it, so render() can only run once per session.
	 */
	public Session session;
	private Transaction tx;
	private Query query;
	private List<Stock> lst;
	@FXML
	private void initialize()
	{
		
	}
	public void render()
	{
		// The associated stock list is read while the session is still open.
		lst = gp.getStockref();
		uid.setText(gp.getId().getFinalId());
		pname.setText(gp.getId().getProductref().getName());
		// TextFieldTableCell is used only for display; setEditable(false) below keeps the cells
		// out of edit mode.
		id.setCellFactory(TextFieldTableCell.forTableColumn());
		id.setCellValueFactory((e)->{return new ReadOnlyStringWrapper(Integer.toString(e.getValue().getId()));});
		name.setCellFactory(TextFieldTableCell.forTableColumn());
		name.setCellValueFactory((e)-> new ReadOnlyStringWrapper(e.getValue()
				.getName()));
		qty.setCellFactory(TextFieldTableCell.forTableColumn());
		// Shows the quantity this gp takes from the batch, found through getSplit_qty_req(gp), not
		// the batch's total quantity.
		qty.setCellValueFactory((e)-> new ReadOnlyStringWrapper(Float.toString(e.getValue()
				.getSplit_qty_req(gp).getQty())));
		sid.setCellFactory(TextFieldTableCell.forTableColumn());
		sid.setCellValueFactory((e)-> new ReadOnlyStringWrapper(e.getValue().getSupplier().getName()));
		date.setCellFactory(TextFieldTableCell.forTableColumn());
		date.setCellValueFactory((e)-> new ReadOnlyStringWrapper(e.getValue().getAdded_on().toString()));
		table.setEditable(false);
		table.getItems().addAll(lst);
		// Nothing was changed, so the read transaction is rolled back before closing.
		session.getTransaction().rollback();
		session.close();
	}
	public void cancel()
	{
		System.out.println("transaction rollback success");
		Main.getBP().setCenter(null);
	}
}
