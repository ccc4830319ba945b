/*
 * Embeddable key pairing a material name with its product.
 */
package me.santhosh.Inventory;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;
import javax.persistence.ManyToOne;

@Embeddable
public class RawMaterialId implements Serializable
{
	private String name;
	@ManyToOne
	private Product product;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public void setProduct(Product product) { this.product = product; }

	/**
	 * Products are compared by id rather than by object, so two separate Product instances with
	 * the same id give equal keys; a missing product counts as a null id.
	 */
	private String productId() { return product==null ? null : product.getId(); }

	@Override
	public boolean equals(Object o)
	{
		return o instanceof RawMaterialId && Objects.equals(name, ((RawMaterialId) o).name)
				&& Objects.equals(productId(), ((RawMaterialId) o).productId());
	}

	@Override
	public int hashCode() { return Objects.hash(name, productId()); }
}
