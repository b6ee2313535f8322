/*
 * Properties tied to one file. The constructor loads path if the file exists, and each setProperty
 * rewrites the whole file.
 */
package com.alnofen.net;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 简化的properties文件操作类
 */
public class PropertiesFile extends Properties {

	private Context context;
	public  String  path;

	public PropertiesFile(Context context,String fileName) {
		super();
		this.context=context;
		this.path=fileName;
		if(new File(path).exists()){
		// A load error is printed and leaves the properties empty or partly loaded.
		try (FileInputStream in=new FileInputStream(this.path)) {
			load(in);		
		} catch (Exception e) {
			e.printStackTrace();
		}
		}
	}
	

	//修改配置项并保存到文件中
	@Override
	public Object setProperty(String key, String value) {		
		super.setProperty(key, value);
		try (FileOutputStream out = new FileOutputStream(path)) {
			// The second argument is only the header comment. store writes ISO 8859-1 text with
			// escapes.
			store(out, "utf-8");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Returns the value just set, not the previous one.
		return value;		
	}

}
