/*
 * Supplier entity whose string id Hibernate generates with its uuid2 strategy when a new supplier
 * is saved; the Add Supplier screen shows that id in its alert. A del of 1 keeps the row in the
 * table but hides it from the view screen.
 */
package me.santhosh.Inventory;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

import org.hibernate.annotations.GenericGenerator;

@Entity
public class Supplier
{
	@Id
	@GeneratedValue(generator="uuid2")
	@GenericGenerator(name="uuid2", strategy="uuid2")
	private String id;
	private String name;
	private String contact;
	private String address;
	private int del;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getContact() { return contact; }
	public void setContact(String contact) { this.contact = contact; }
	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
}
