/*
 * A standalone command-line entry point, separate from the windowed screens. It builds a Hibernate
 * session factory from hibernate.cfg.xml with only Supplier mapped. It then loads every supplier
 * and changes the contact of each one named "jane".
 */
package me.santhosh.Inventory;

import java.io.File;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.boot.registry.StandardServiceRegistryBuilder;
import org.hibernate.cfg.Configuration;
import org.hibernate.query.Query;
import org.hibernate.service.ServiceRegistry;

public class App 
{
    public static void main( String[] args )
    {
    	File f= new File("hibernate.cfg.xml");
    	try
    	{
    	// configure(File) reads the file relative to the working directory.
    	Configuration cfg=new Configuration().configure(f).addAnnotatedClass(Supplier.class);
    	ServiceRegistry reg=new StandardServiceRegistryBuilder().applySettings(cfg.getProperties()).build();
    	SessionFactory factory=cfg.buildSessionFactory(reg);
    	Session session= factory.openSession();
    	Transaction t= session.beginTransaction();
    	Query q= session.createQuery("from Supplier");
    	List<Supplier> s=q.list();
    	for(Supplier sup:s)
    	{
    		if(sup.getName().equals("jane"))
    		{
    			System.out.println("asdad");
    			// There is no save call. The loaded entity is managed, so the change is flushed at
    			// commit.
    			sup.setContact("123456");
    		}
    	}
    	t.commit();
    	session.close();
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    		System.out.println("connection error");
    	}
    	System.out.println("successfully saved");
    
    }
}
