package org.aldaza.ontology;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.aldaza.common.Messages;

public class InternetLoader {

	private OntoLoader ontoLoader = null;
	
	public InternetLoader(OntoLoader ontoLoader){
		this.ontoLoader = ontoLoader;
	}
	
	/**
	 * Tries the hint as given, then with ".wsml" appended; the first URL that opens wins and the
	 * caller owns the returned stream. Returns null after telling the user only when the last
	 * candidate also fails.
	 */
	private InputStream getInternetStream(String pathHint){
		// pathHint may be a URN or a URL of a WSML file.
		// If it's not an absolute path for WSMOAPI, try to append ".wsml"
		String[] paths = new String[]{pathHint, pathHint + ".wsml"}; 
		
		for(int pi=0; pi<paths.length; pi++){
			try{
				URL url = new URL(paths[pi]);
				return url.openStream();
			}catch(IOException ex){
				// Try the next path.
			}
			// Reached only when the current candidate failed, so the message names the ".wsml"
			// variant.
			if(pi == paths.length-1){
				Messages.showInformation("Ontology \"" + paths[pi] + "\"" +
							"\nwas not found on the Internet.");
			}
				
		}
		
		return null;
	}
	
	private File downloadTempFile(InputStream is){
		
		File tmpFile = null;
		
		try{
			// The file is created in the system temp directory with a name like "onto123.wsml";
			// the caller must delete it.
			tmpFile = File.createTempFile("onto", ".wsml");
			FileOutputStream os = new FileOutputStream(tmpFile, false); 
			try{
				byte[] buffer = new byte[8192];
	
				int cnt = is.read(buffer);
				// read returns -1 only at end of stream, and a zero count writes nothing, so the
				// loop stops only at end of stream.
				while(cnt >= 0){
					os.write(buffer, 0, cnt);
					cnt = is.read(buffer);
				}
				
				return tmpFile;
				
			}finally{
				os.close();
				is.close();
				// Here we don't close tmpFile and don't delete it!
			}
		}catch(IOException ex){
            Messages.showError("Error downloading ontology\n\n" +
                        ex.getClass().getName() + "\nMessage: " + ex.getMessage() + "\nCause: " + ex.getCause());
		}
				
		return null;
	}
	
	/**
	 * Returns false if the URL cannot be opened, the download fails, or the file holds no
	 * ontologies.
	 */
	public boolean loadOntologies(String urlHint){
		
		boolean loadCorrect = true;

		
		InputStream is = getInternetStream(urlHint);
		if(is == null)
			return false;
		
		File tmpFile = downloadTempFile(is);
		if(tmpFile == null)
			return false;			
		
		try{
			// Loaded silently off, so duplicates and files without ontologies are reported to the
			// user.
			loadCorrect &= ontoLoader.loadOntologiesFromFile(tmpFile.getAbsolutePath(), false);
			if (loadCorrect) {
				addToWorkspace(tmpFile);
			}
		}finally{
			// Delete the temporary file after we are done.
			tmpFile.delete();
		}
		
		return loadCorrect;
	}
	
	/**
	 * Appends file to the workspace.
	 * @param srcFile
	 */
	public void addToWorkspace(File srcFile) {

		File wsDirFile = new File("TODO: Get workspace firectory.");
		
		//Look for the name of this File.
		String dstFileName = wsDirFile.getPath() + File.separator + srcFile.getName();
		File dstFile = new File(dstFileName);
		
		// Copy the bits from instream to outstream
		try {
			copyFile(srcFile, dstFile);
		} catch (IOException e) {
			System.out.println("Failed copying file to repository: " + srcFile.getAbsolutePath());
		} 
	}
	
	/**
	 * The destination is overwritten, not appended to.
	 */
	void copyFile(File src, File dst) throws IOException {
		InputStream in = new FileInputStream(src);
		OutputStream out = null;
		try {
			out = new FileOutputStream(dst);
			byte[] buf = new byte[1024];
			int len;
			// Stops on the first read returning 0 or -1.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		} finally {
			in.close();
			if (out != null) out.close();
		}
	}
}
