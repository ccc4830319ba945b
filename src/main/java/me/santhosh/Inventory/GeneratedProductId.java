/*
 * Composite key of a generated product: the product reference plus batch and unit counters stored
 * as strings. Equality and hashing both go through getFinalId, so two keys match exactly when
 * their joined product id:batch:unit text matches, as in A1:0:2.
 */
package me.santhosh.Inventory;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;
import javax.persistence.ManyToOne;

@Embeddable
public class GeneratedProductId implements Serializable
{
	@ManyToOne
	private Product productref;
	private String batch_count;
	private String product_count;

	/**
	 * No-argument constructor for the persistence provider to instantiate the embeddable.
	 */
	protected GeneratedProductId() {}

	public GeneratedProductId(Product productref, String batch_count, String product_count)
	{
		this.productref = productref;
		this.batch_count = batch_count;
		this.product_count = product_count;
	}

	public Product getProductref() { return productref; }

	/*
	 * UID: product id : batch count : product count
	 */
	public String getFinalId() { return productref.getId()+":"+batch_count+":"+product_count; }

	@Override
	public boolean equals(Object o)
	{
		return o instanceof GeneratedProductId && getFinalId().equals(((GeneratedProductId) o).getFinalId());
	}

	@Override
	public int hashCode() { return Objects.hash(getFinalId()); }
}
