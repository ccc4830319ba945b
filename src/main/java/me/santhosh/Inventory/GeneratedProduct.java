/*
 * Records one manufactured unit of a product and draws its raw materials from stock.
 * generateProduct builds the composite key from the product and two base-36 counters. It then
 * opens one transaction on the factory's current session and, for each raw material, queries the
 * batches of that name oldest first and lowers their available quantity. Commit flushes those
 * Stock changes, because the batches were loaded in that session. It returns one Quantity per
 * batch drawn from and links each batch through stockref, but it persists neither the Quantity
 * records nor this GeneratedProduct itself.
 */
package me.santhosh.Inventory;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.ManyToMany;

import org.hibernate.Session;
import org.hibernate.query.Query;

@Entity
public class GeneratedProduct
{
	@EmbeddedId
	private GeneratedProductId id;
	@ManyToMany
	private List<Stock> stockref=new ArrayList<Stock>();

	public GeneratedProductId getId() { return id; }
	public List<Stock> getStockref() { return stockref; }

	/*
	 * takes each raw material of p from the stock batches of that name, oldest first,
	 * and returns what was taken from each batch
	 */
	public List<Quantity> generateProduct(Product p, int batchcount, int i)
	{
		// Counters are written in base 36, so batch 10 becomes "a" and unit 35 becomes "z"; batch
		// 0, unit 1 of product A1 gives the final id A1:0:1.
		id=new GeneratedProductId(p, Integer.toString(batchcount, 36), Integer.toString(i, 36));
		List<Quantity> taken=new ArrayList<Quantity>();
		Session session=MenuController.getSessionFactory().getCurrentSession();
		session.beginTransaction();
		for(RawMaterial rm:p.getRawmaterial())
		{
			float required=rm.getQty();
			// Empty batches are skipped; ordering by added_on and then id takes the oldest batch
			// first and, on equal dates, the lower id.
			Query q=session.createQuery("from Stock where name = :name and available_quantity > 0 order by added_on, id");
			q.setParameter("name", rm.getId().getName());
			List<Stock> batches=q.list();
			// Only one unit is taken per call, since required is the recipe quantity, not a
			// multiple. The loop ends once required reaches zero or the batches run out.
			for(int j=0;j<batches.size()&&required>0;j++)
			{
				Stock stock=batches.get(j);
				// Example: a unit needs 2, the older batch has 1 left and the newer has 5. That
				// gives parts of 1 and 1, leaving the batches at 0 and 4.
				float part=Math.min(required, stock.getAvailable_quantity());
				stock.setAvailable_quantity(stock.getAvailable_quantity()-part);
				required-=part;
				// A batch is appended once for each raw material that drew from it.
				stockref.add(stock);
				taken.add(new Quantity(this, stock, part));
			}
		}
		session.getTransaction().commit();
		session.close();
		return taken;
	}
}
