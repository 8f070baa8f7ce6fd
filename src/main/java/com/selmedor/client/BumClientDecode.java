/*
 * Loads the bum_client.properties resource through the context class loader into a static table
 * and answers key lookups from it; getInstance creates the shared object on its first call, and
 * every constructor call reloads the static table.
 */
package com.selmedor.client;

import java.io.InputStream;
import java.util.Properties;

public class BumClientDecode {
	private static Properties bumProperties;

	private static BumClientDecode instance = null;
	public BumClientDecode(){
		try{
			bumProperties=new Properties();	
			InputStream is = Thread.currentThread().getContextClassLoader().getResourceAsStream("com/selmedor/client/bum_client.properties");
			bumProperties.load(is);
			is.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	public static synchronized BumClientDecode getInstance(){
		if(instance==null){
			instance = new BumClientDecode();
		}
		return instance;
	}
	/**
	 * A null or blank key yields an empty string; an absent key, or a table left empty by a failed
	 * load, yields null.
	 */
	public String getBumCodeValue(String key){
		String returnValue = "";
		try{
			if(key!=null && !key.trim().equals("")){
				returnValue = bumProperties.getProperty(key);
			}else{
				returnValue ="";
			}
		}catch(Exception e){
			ClientTools.formatExceptionOutput("Exception", null,"返回码：key="+key+";"+e.getMessage(), null);
			e.printStackTrace();
		}
		return returnValue;
	}
	


}
