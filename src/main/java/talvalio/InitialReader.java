/*
 * Converts one input file into a list of four-hex-digit character codes and writes them as
 * two-byte chars to a RandomAccessFile the caller has opened, all within the constructor. Each
 * input byte, or each value from UnicodeToASCII when the file starts with FF FE, indexes a table
 * from TableReader whose entries expand to zero or more codes. The list goes by reference to a
 * Normalizer whose passes rewrite it in place in a fixed order, then each code's two byte halves
 * are swapped before writing. The outcome is left in massage for printMassage.
 */
package talvalio;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

public class InitialReader{

    /**
     * Status text for printMassage: empty at first, then an error or exception text, or the
     * success line.
     */
    String massage = "";
    JProgressBar progressBar1;

    /**
     * The whole conversion runs here; raf must already be open on OutputPath, and it is closed
     * after writing or when a size check stops the run.
     */
    public InitialReader(String path,String fName,String OutputPath,JProgressBar progressBar1,RandomAccessFile raf) {

    	boolean ok = true;

    	try {

		    TableReader tr = new TableReader();
	        // Entries are indexed by input code; each holds four-character codes separated by one
	        // character, or RJCT.
	        String[] lookUpTableResults = tr.fileOut(fName);
		    ArrayList ConvertedData = new ArrayList(1);
	    	Integer outputChar = new Integer(0);
		    int inputCode = 0;
		    int length = 0;
		    int[] originalintData = new int[1];
		    byte[] originalData = new byte[1];
		    FileInputStream fis =  new FileInputStream(path);
	        DataInputStream fin = new DataInputStream(fis);
	        boolean isUnicode;

	        // Because of &&, the second byte is read only when the first is 0xFF; FF then FE is
	        // the little-endian UTF-16 byte order mark.
	        if(fin.read()==Integer.parseInt("ff",16) && fin.read()==Integer.parseInt("fe",16)){
	            isUnicode = true;
	        }
	        else{
	            isUnicode=false;
	        }
	        fin.close();

	        if(isUnicode){
	            UnicodeToASCII ua = new UnicodeToASCII();
	            originalintData = ua.readInt(path);
	            length = originalintData.length;
	        }
	        else{
	            fis = new FileInputStream(new File(path));
		        originalData = new byte[fis.available()];
		        fis.read(originalData);
		        fis.close();
		        length = originalData.length;
	        }

	        progressBar1.setValue(1);

			for(int i=0;i < length;i++)
	        {
	            // Java bytes are signed, so 256 is added to negatives to give a table index from 0
	            // to 255; byte -1 becomes 255.
	            if(isUnicode)
	                inputCode = originalintData[i];
	            else
	                inputCode = originalData[i]<0?originalData[i]+256:originalData[i];

		    	// The entry length gives the code count: n codes take 5n-1 characters, so length
		    	// 14 means three codes at 0-4, 5-9 and 10-14.
		    	switch(lookUpTableResults[inputCode].length())
			    {
				    case(4):
				    	// A four-character entry equal to RJCT adds nothing, so that input code is
				    	// dropped from the output.
				    	if(lookUpTableResults[inputCode].equals("RJCT"))
		    				break;
	    				ConvertedData.add(lookUpTableResults[inputCode]);
				    break;
		   			case(9):
			  		          ConvertedData.add(lookUpTableResults[inputCode].substring(0,4));
		    		          ConvertedData.add(lookUpTableResults[inputCode].substring(5,9));
				    break;
			    	case(14):
				              ConvertedData.add(lookUpTableResults[inputCode].substring(0,4));
		   					  ConvertedData.add(lookUpTableResults[inputCode].substring(5,9));
		    	              ConvertedData.add(lookUpTableResults[inputCode].substring(10,14));
		    	    break;
			    	case(19):
			    		      ConvertedData.add(lookUpTableResults[inputCode].substring(0,4));
	    			          ConvertedData.add(lookUpTableResults[inputCode].substring(5,9));
		    	     		  ConvertedData.add(lookUpTableResults[inputCode].substring(10,14));
		    	     		  ConvertedData.add(lookUpTableResults[inputCode].substring(15,19));
		    	    break;
				    case(24):
			    	          ConvertedData.add(lookUpTableResults[inputCode].substring(0,4));
		    		          ConvertedData.add(lookUpTableResults[inputCode].substring(5,9));
		    	              ConvertedData.add(lookUpTableResults[inputCode].substring(10,14));
		    			      ConvertedData.add(lookUpTableResults[inputCode].substring(15,19));
		    				  ConvertedData.add(lookUpTableResults[inputCode].substring(20,24));
		    		    break;
			    	case(29):
			    	          ConvertedData.add(lookUpTableResults[inputCode].substring(0,4));
		    		          ConvertedData.add(lookUpTableResults[inputCode].substring(5,9));
		    	              ConvertedData.add(lookUpTableResults[inputCode].substring(10,14));
		    			      ConvertedData.add(lookUpTableResults[inputCode].substring(15,19));
		    				  ConvertedData.add(lookUpTableResults[inputCode].substring(20,24));
		    				  ConvertedData.add(lookUpTableResults[inputCode].substring(25,29));
		    	    break;
		    	    default:
		    	    	      ConvertedData.add("Sorry" + lookUpTableResults[inputCode].length());
			    	break;
			    }
	        }

			boolean go = true; // Go convert

			//Alarming users
			if(ConvertedData.size()>1300000){
			    JOptionPane.showMessageDialog(new SinConV3Frame(), "The input file is too large to convert.\n" +"Break the file into small files and retry.", "Error!", JOptionPane.ERROR_MESSAGE);
			    massage = "Convertion failed!";
			    try{
			        // Stopping here closes the output and deletes it so no output file remains.
			        raf.close();
			        new File(OutputPath).delete();
			    }catch(IOException io){
			        System.out.println("Sorry! File missing.");
			    }
				go=false;
				ok=false;
		    }else if(ConvertedData.size()>1200000){
			    int k = JOptionPane.showConfirmDialog(new SinConV3Frame(), "The input file is too large to convert\n" +
						"and the converter may give out of memory error.\n" +
					    "It is recommended you to break the file into small files and retry.\n" +
					    "Do you want to continue anyway?","A Follow-up Question -",JOptionPane.YES_NO_OPTION);
			    if(k==JOptionPane.NO_OPTION){
			        massage = "Convertion aborted!";
			        try{
				        raf.close();
				        new File(OutputPath).delete();
			        }catch(IOException io){
			            System.out.println("Sorry! File missing.");
			        }
				    go=false;
				    ok=false;
			    }else{
				    JOptionPane.showMessageDialog(new SinConV3Frame(),"Depending on your system’s speed and capacity\nthis process may take up to several minutes", "Worning -", JOptionPane.WARNING_MESSAGE);
			    }
		    }else if(ConvertedData.size()>1000000){
			    JOptionPane.showMessageDialog(new SinConV3Frame(), "Depending on your system’s speed and capacity\nthis process may take up to several minutes", "Worning -", JOptionPane.WARNING_MESSAGE);
		    }

			if(go){

				progressBar1.setValue(2);

	            // Normalizer edits this same list, so ConvertedData holds the result afterwards;
	            // the order matters, e.g. normalize3 expects 0dd9 already moved behind the next
	            // code.
	            Normalizer nm = new Normalizer(ConvertedData);

	            nm.normalize1();

	            progressBar1.setValue(3);

	            nm.normalize2();
	            progressBar1.setValue(8);
	            nm.cleanUp();
	            progressBar1.setValue(9);
	            nm.normalize3();
	            progressBar1.setValue(10);
	            nm.normalize4();
	            progressBar1.setValue(11);

	            //Changing the order of the two bytes
	            try{
	            	// After the swap 0dca reads ca0d, and since writeChar sends the high byte
	            	// first the file receives 0xCA then 0x0D, low byte first.
	            	swapByteOrder(ConvertedData);
	            	progressBar1.setValue(12);
	            }catch(OutOfMemoryError ou){
	      			massage = "Your machine is running with out of memory.";
	      			ok=false;
	            }

	            if(ok){
	            	progressBar1.setValue(13);
			        for(int i=0;i<ConvertedData.size();i++){
				        // Each code is parsed as base 16, e.g. ca0d is 51725, and written as one
				        // two-byte char.
				        outputChar = Integer.valueOf(ConvertedData.get(i).toString(),16);
				        raf.writeChar(outputChar);
			        }
			        progressBar1.setValue(14);
			        raf.close();
	            }
	        }

        }catch(IOException e){
		    massage = e.toString();
		    ok = false;
	    }catch(ArrayIndexOutOfBoundsException e){
		    // Also reached when an input code is at or past the end of the lookup table.
		    massage = "Sorry! Internal Error";
		    ok = false;
	    }

	    if(ok)
		    massage = "Successfully converted !";

    }

    void delete(){
    }

    /**
     * Rotates each entry's text left by two characters in place, e.g. 0dca becomes ca0d; length
     * and order of the list stay the same.
     */
    private static void swapByteOrder(ArrayList v) throws OutOfMemoryError{

		String code = "";
		String swapped = "";

		for(int i=0;i < v.size();i++){
            code = v.get(i).toString();
            swapped = code.substring(2);
            swapped = swapped.concat(code.substring(0,2));
            v.set(i,swapped);
	    }

    }

	public String printMassage(){
	    return massage;
	}

}
