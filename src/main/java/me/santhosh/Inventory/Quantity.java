/*
 * Join record of how much one generated product drew from one stock batch, with a
 * database-generated id. generateProduct creates these records and getSplit_qty_req looks one up
 * by batch and generated product.
 */
package me.santhosh.Inventory;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

/*
 * the quantity that one generated product took from one stock batch
 */
@Entity
public class Quantity
{
	@Id
	@GeneratedValue(strategy=GenerationType.IDENTITY)
	private int id;
	@ManyToOne
	private GeneratedProduct generatedProduct;
	@ManyToOne
	private Stock stock;
	private float qty;

	/**
	 * For the persistence provider, which needs a no-argument constructor.
	 */
	protected Quantity() {}

	public Quantity(GeneratedProduct generatedProduct, Stock stock, float qty)
	{
		this.generatedProduct = generatedProduct;
		this.stock = stock;
		this.qty = qty;
	}

	public float getQty() { return qty; }
}
