/*
 * One delivered batch of a named material from a supplier. quantity is what arrived,
 * available_quantity is what is left after generateProduct draws from it, and added_on orders
 * batches oldest first. Batches are matched to recipes by material name, not by a link to
 * RawMaterial.
 */
package me.santhosh.Inventory;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import org.hibernate.Session;
import org.hibernate.query.Query;

@Entity
public class Stock
{
	@Id
	@GeneratedValue(strategy=GenerationType.IDENTITY)
	private int id;
	private String name;
	private float quantity;
	/**
	 * Batches at zero stay in the table. The generate query filters them out with
	 * available_quantity > 0, and View Stock lists only batches with stock left.
	 */
	private float available_quantity;
	private Date added_on;
	@ManyToOne
	private Supplier supplier;

	public int getId() { return id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public float getQuantity() { return quantity; }
	public void setQuantity(float quantity) { this.quantity = quantity; }
	public float getAvailable_quantity() { return available_quantity; }
	public void setAvailable_quantity(float available_quantity) { this.available_quantity = available_quantity; }
	public Date getAdded_on() { return added_on; }
	public void setAdded_on(Date added_on) { this.added_on = added_on; }
	public Supplier getSupplier() { return supplier; }
	public void setSupplier(Supplier supplier) { this.supplier = supplier; }

	/*
	 * what this batch gave to the generated product gp
	 */
	public Quantity getSplit_qty_req(GeneratedProduct gp)
	{
		Session session=MenuController.getSessionFactory().getCurrentSession();
		session.beginTransaction();
		Query q=session.createQuery("from Quantity where stock = :stock and generatedProduct = :gp");
		q.setParameter("stock", this);
		q.setParameter("gp", gp);
		// uniqueResult gives null when this batch gave nothing to gp, and it throws if more than
		// one row matches.
		Quantity split=(Quantity) q.uniqueResult();
		// The lookup only reads, so rolling back changes nothing; the returned Quantity is
		// detached once the session closes.
		session.getTransaction().rollback();
		session.close();
		return split;
	}
}
