/*
 * Product entity carrying its raw-material recipe, loaded eagerly through the product field of
 * each RawMaterial key. checkAvailability opens a transaction on the current session and sums the
 * available quantity of all stock batches named after each raw material. It then rolls back and
 * closes the session, leaving the data unchanged.
 */
package me.santhosh.Inventory;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.OneToMany;

import org.hibernate.Session;
import org.hibernate.query.Query;

@Entity
public class Product
{
	@Id
	private String id;
	private String name;
	private String description;
	/**
	 * Rows with del 1 are left out of the product view, as the view test with product Z9 shows.
	 */
	private int del;
	@OneToMany(mappedBy="id.product", fetch=FetchType.EAGER)
	private List<RawMaterial> rawmaterial=new ArrayList<RawMaterial>();

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public List<RawMaterial> getRawmaterial() { return rawmaterial; }
	public void setRawmaterial(List<RawMaterial> rawmaterial) { this.rawmaterial = rawmaterial; }

	/*
	 * true when the stock of every raw material covers quantity products
	 */
	public boolean checkAvailability(int quantity)
	{
		Session session=MenuController.getSessionFactory().getCurrentSession();
		session.beginTransaction();
		boolean available=true;
		for(RawMaterial rm:rawmaterial)
		{
			// The sum is null when no batch has that name, and the null check below treats that as
			// unavailable.
			Query q=session.createQuery("select sum(available_quantity) from Stock where name = :name");
			q.setParameter("name", rm.getId().getName());
			Double stock=(Double) q.uniqueResult();
			// Example: the recipe needs 2 of R per unit and the R batches hold 5 and 3, so 4 units
			// need 8 and pass, while 5 units need 10 and fail. The &= keeps checking the remaining
			// materials after a miss.
			available&=stock!=null&&stock>=rm.getQty()*quantity;
		}
		session.getTransaction().rollback();
		session.close();
		return available;
	}
}
