/*
 * Writes files and directory trees into a zip, naming each entry by its path below the top-level
 * item. Errors are printed per file and skipped, so the rest still go in.
 */
package com.here.business.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
	 public static void addFileToZip(File file, ZipOutputStream output,String preDir) {  
	        try {  
	    	    // With an empty prefix the name is just the file name; otherwise it is prefix,
	    	    // separator, name, e.g. docs then a.txt gives docs/a.txt where the separator is /.
	    	    preDir =  preDir + (preDir.trim().length()==0?"":File.separator) + file.getName();
	    	    String entryName = preDir;
	            
	            // 目录则递归压缩其中的文件
	            if (file.isDirectory()) {
	                // Directories only recurse and add no entry of their own, so an empty
	                // directory does not appear.
	                for (File f : file.listFiles()) {
	                    addFileToZip(f, output, entryName);
	                }
	                return;
	            }
	            // 读取文件并压缩
	            int BUFFER_SIZE = 1024 * 1024;
	            byte[] buf = new byte[BUFFER_SIZE];
	            BufferedInputStream input = new BufferedInputStream(new FileInputStream(file), BUFFER_SIZE);
	            output.putNextEntry(new ZipEntry(entryName));
	            // BUFFER_SIZE is reused to hold each read count.
	            while ((BUFFER_SIZE = input.read(buf)) != -1)  
	                output.write(buf, 0, BUFFER_SIZE);// 从0开始写,写入本次读到的长度.  
	            input.close();
	            output.flush();
	            output.closeEntry();
	        } catch (Exception e) {  
	            e.printStackTrace();  
	        }  
	    }
	
	 /** 
	     * 压缩文件或文件夹 
	     */  
	    public static void zipFiles(Collection<File> files, File zipFile) throws IOException {  
	        // Stream setup failures throw IOException; close finishes the archive.
	        ZipOutputStream output = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile),1024*1024));  
	        for (File file : files) {  
	            ZipUtils.addFileToZip(file, output,"");  
	        }  
	        output.close();  
	    }
}
