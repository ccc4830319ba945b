/*
 * One line of a product's recipe: the quantity of a named material per unit, keyed by material
 * name and owning product, so a product cannot list the same name twice.
 */
package me.santhosh.Inventory;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;

@Entity
public class RawMaterial
{
	@EmbeddedId
	private RawMaterialId id;
	private String measurment;
	private float qty;

	public RawMaterialId getId() { return id; }
	public void setId(RawMaterialId id) { this.id = id; }
	public void setMeasurment(String measurment) { this.measurment = measurment; }
	public float getQty() { return qty; }
	public void setQty(float qty) { this.qty = qty; }
}
