/*
 * Rewrites, in place, the caller's list of four-hex-digit code strings and marker tokens such as
 * RRRR, YYYY, rrrr, rere and reae. Passes are meant to run in the order InitialReader uses:
 * merging code pairs and triples into single codes, then moving certain signs behind the following
 * code and shuffling them around markers, then dropping adjacent repeats, then merging moved signs
 * with what follows, and last expanding each marker into three codes. Every pass walks the list by
 * index and inserts or removes as it goes, so later elements shift under the loop.
 */
package talvalio;

import java.util.ArrayList;

public class Normalizer
{

	/**
	 * The caller's own list, not a copy, so callers see every change without a return value.
	 */
	private ArrayList initial;

	public Normalizer(ArrayList i){

	    initial = i;
		
	}

	/**
	 * Every rule needs the next element, hence the i+1 bound; a merge leaves one code at i and the
	 * loop moves on without testing that new code against its next neighbour.
	 */
	public void normalize1(){

        //Combining character sequences into their single Unicode forms
        for(int i=0;i < initial.size();i++){

            if(i+1<initial.size()){

                //Lla and Pilla
                if(i+2<initial.size() && initial.get(i).toString().equals("0dc5") && initial.get(i+1).toString().equals("0dd4") && (initial.get(i+2).toString().equals("0dd1")))
                {
                    // The triple keeps its first code, the middle becomes 0dd6 and the third is
                    // dropped; the rules below still run on the changed list in this same step.
                    initial.remove(i+2);
                    initial.set(i+1,new String("0dd6"));
                }
                //end

                //Ra and Isha
                if(initial.get(i).toString().equals("0dbb"))
                {
                    if(initial.get(i+1).toString().equals("0dd0"))
                    {
                        initial.set(i+1,new String("0dd4"));
                    }
                    else if(initial.get(i+1).toString().equals("0dd1"))
                    {
                        initial.set(i+1,new String("0dd6"));
                    }
                }
                //end

                if(initial.get(i).toString().equals("0d85"))
                {
                    if(initial.get(i+1).toString().equals("0dcf"))
                    {
                        // i+1 is removed before i so that index i still names the pair's first
                        // code; [0d85, 0dcf, X] becomes [0d86, X].
                        initial.remove(i+1);
                        initial.remove(i);
                        initial.add(i,new String("0d86"));
                    }
                    else if(initial.get(i+1).toString().equals("0dd0"))
                    {
                        initial.remove(i+1);
                        initial.remove(i);
                        initial.add(i,new String("0d87"));
                    }
                    else if(initial.get(i+1).toString().equals("0dd1"))
                    {
                        initial.remove(i+1);
                        initial.remove(i);
                        initial.add(i,new String("0d88"));
                    }
                }
                else if(initial.get(i).toString().equals("0d8b") && (initial.get(i+1).toString().equals("0ddf")))
                {
                    initial.remove(i+1);
                    initial.remove(i);
                    initial.add(i,new String("0d8c"));
                }
                else if(initial.get(i).toString().equals("0d8d") && (initial.get(i+1).toString().equals("0dd8")))
                {
                    initial.remove(i+1);
                    initial.remove(i);
                    initial.add(i,new String("0d8e"));
                }
                else if(initial.get(i).toString().equals("0d8f") && (initial.get(i+1).toString().equals("0ddf")))
                {
                    initial.remove(i+1);
                    initial.remove(i);
                    initial.add(i,new String("0d90"));
                }
                else if(initial.get(i).toString().equals("0d91") && (initial.get(i+1).toString().equals("0dca")))
                {
                    initial.remove(i+1);
                    initial.remove(i);
                    initial.add(i,new String("0d92"));
                }
                else if(initial.get(i).toString().equals("0dd9") && (initial.get(i+1).toString().equals("0d91")))
                {
                    initial.remove(i+1);
                    initial.remove(i);
                    initial.add(i,new String("0d93"));
                }
                else if(initial.get(i).toString().equals("0d94"))
                {
                    if(initial.get(i+1).toString().equals("0dca"))
                    {
                        initial.remove(i+1);
                        initial.remove(i);
                        initial.add(i,new String("0d95"));
                    }
                    else if(initial.get(i+1).toString().equals("0ddf"))
                    {
                        initial.remove(i+1);
                        initial.remove(i);
                        initial.add(i,new String("0d96"));
                    }
                }
                else if(initial.get(i).toString().equals("0dd8") && (initial.get(i+1).toString().equals("0dd8")))
                {
                    initial.remove(i+1);
                    initial.remove(i);
                    initial.add(i,new String("0df2"));
                }
                else if(initial.get(i).toString().equals("0dd9") && (initial.get(i+1).toString().equals("0dd9")))
                {
                    initial.remove(i+1);
                    initial.remove(i);
                    initial.add(i,new String("0ddb"));
                }
                else if(initial.get(i).toString().equals("0dfe"))
                {
                    if(initial.get(i+1).toString().equals("0db0"))
                    {
                        // Each add at i pushes the earlier one right, so [0dfe, 0db0] becomes
                        // [0daf, 0dca, 200d, 0db0]; the element after i is then 0dca, so none of
                        // the tests below match.
                        initial.set(i,new String("200d"));
                        initial.add(i,new String("0dca"));
                        initial.add(i,new String("0daf"));
                    }

                    // The 0dfe is dropped and the pair becomes one code, e.g. [0dfe, 0d9c] gives
                    // [0d9f].
                    if(initial.get(i+1).toString().equals("0d9c") || initial.get(i+1).toString().equals("0d9f"))
                    {
                        initial.remove(i+1);
                        initial.remove(i);
                        initial.add(i,new String("0d9f"));
                    }
                    else if(initial.get(i+1).toString().equals("0da2") || initial.get(i+1).toString().equals("0da6"))
                    {
                        initial.remove(i+1);
                        initial.remove(i);
                        initial.add(i,new String("0da6"));
                    }
                    else if(initial.get(i+1).toString().equals("0da9") || initial.get(i+1).toString().equals("0d9e") || initial.get(i+1).toString().equals("0dac"))
                    {
                        initial.remove(i+1);
                        initial.remove(i);
                        initial.add(i,new String("0dac"));
                    }
                    else if(initial.get(i+1).toString().equals("0daf") ||  initial.get(i+1).toString().equals("0db3"))
                    {
                        initial.remove(i+1);
                        initial.remove(i);
                        initial.add(i,new String("0db3"));
                    }
                    else if(initial.get(i+1).toString().equals("0db5"))
                    {
                        // Adding 0dd4 then 0dc5 at i leaves [0dc5, 0dd4], so the length is
                        // unchanged here.
                        initial.remove(i+1);
                        initial.remove(i);
                        initial.add(i,new String("0dd4"));
                        initial.add(i,new String("0dc5"));
                    }
                }
            }
        }

        // rere and reae become signs only after the merges, so the rules above never matched them
        // as 0dd0 or 0dd1.
        for(int i=0;i < initial.size();i++){
            if(initial.get(i).toString().equals("rere"))
                initial.set(i,new String("0dd0"));
            if(initial.get(i).toString().equals("reae"))
                initial.set(i,new String("0dd1"));
        }

	}

    //In this method we are hoping to reorder some of the characters
    public void normalize2(){

        String prev = "";

        // A sign in the last place has nothing after it to swap with, so it stays.
        for(int i=0;i < initial.size()-1;i++)
        {
            // The sign trades places with the code after it, [0dd9, A, X] becoming [A, 0dd9, X];
            // add(i++, ...) plus the loop step jump past the moved sign so it is not moved again.
            if((initial.get(i).toString().equals("0dd9")) || (initial.get(i).toString().equals("0ddb")))
            {
                prev = initial.get(i+1).toString();
                initial.remove(i+1);
                initial.add(i++,new String(prev));
            }
        }

        prev = "";

        for(int i=0;i < initial.size();i++)
        {
            // remove(i-1) shifts RRRR down and add(i, prev) puts the sign behind it: [A, 0dd2,
            // RRRR] becomes [A, RRRR, 0dd2].
            if((initial.get(i).toString().equals("RRRR")) && ((prev.equals("0dca") || prev.equals("0dd2") || prev.equals("0dd3") )))
            {
                initial.remove(i-1);
                initial.add(i,new String(prev));
            }
            prev = initial.get(i).toString();
        }

        for(int i=0;i < initial.size();i++)
        {
            // The same swap for the moved signs and all three markers, so [0dd9, A, RRRR] ends as
            // [A, RRRR, 0dd9] after the first loop and this one.
            if((initial.get(i).toString().equals("RRRR") || (initial.get(i).toString().equals("YYYY")) || (initial.get(i).toString().equals("rrrr"))) && ((prev.equals("0dd9") || prev.equals("0ddb") ) ))
            {
                initial.remove(i-1);
                initial.add(i,new String(prev));
            }
            prev = initial.get(i).toString();
        }

        // An empty list has no first element, and nothing to do below.
        prev = initial.isEmpty() ? "" : initial.get(0).toString();

        for(int i=1;i < initial.size();i++)
        {
            // Each rrrr moves one place earlier, [A, rrrr] becoming [rrrr, A]; directly after YYYY
            // the two collapse into the single token rrYY instead.
            if((initial.get(i).toString().equals("rrrr")))
            {
                if(initial.get(i-1).toString().equals("YYYY")){
                    initial.remove(i-1);
                    initial.set(i-1,new String("rrYY"));
                    continue;
                }
                else{
                    initial.remove(i-1);
                    initial.add(i,new String(prev));
                }
              }
            prev = initial.get(i).toString();
        }

        for(int i=1;i < initial.size();i++)
        {
            // Each rrYY becomes 0dbb and 0dca placed earlier: [A, rrYY] gives [0dbb, 0dca, A], and
            // [A, 0dd9, rrYY] gives [0dbb, 0dca, A, 0dd9].
            if(initial.get(i).toString().equals("rrYY")){
                initial.remove(i);
                if(initial.get(i-1).toString().equals("0dd9")){
                    initial.add(i-2,new String("0dbb"));
                    initial.add(i-1,new String("0dca"));
                }
                else{
                    initial.add(i-1,new String("0dbb"));
                    initial.add(i,new String("0dca"));
                }
            }
        }

    }

    public void print(){
        for(int i=0;i < initial.size();i++)
            System.out.print(" " + initial.get(i).toString());
    }

    /**
     * Runs after 0dd9 has been moved behind its code, merging it with the signs after it; the
     * three-code test comes first so 0dd9 0dcf 0dca becomes 0ddd instead of 0ddc then 0dca.
     */
    public void normalize3(){

        for(int i=0;i < initial.size();i++){

            if((i+1<initial.size()) && (initial.get(i).toString().equals("0dd9")))
            {
                if((i+2<initial.size()) && initial.get(i+1).toString().equals("0dcf") && initial.get(i+2).toString().equals("0dca"))
                {
                    initial.remove(i+1);
                    initial.remove(i+1);
                    initial.remove(i);
                    initial.add(i,new String("0ddd"));
                }
                else
                {
                    if(initial.get(i+1).toString().equals("0dca"))
                    {
                        initial.remove(i+1);
                        initial.remove(i);
                        initial.add(i,new String("0dda"));
                    }
                    else if(initial.get(i+1).toString().equals("0dcf"))
                    {
                        initial.remove(i+1);
                        initial.remove(i);
                        initial.add(i,new String("0ddc"));
                    }
                    else if(initial.get(i+1).toString().equals("0ddf"))
                    {
                        initial.remove(i+1);
                        initial.remove(i);
                        initial.add(i,new String("0dde"));
                    }
                }
            }
        }
    }

	/**
	 * Each marker becomes three codes added at i in reverse order: RRRR gives [0dca, 200d, 0dbb],
	 * YYYY gives [0dca, 200d, 0dba], rrrr gives [0dbb, 0dca, 200d]. After an expansion the element
	 * at i is no longer a marker, so the later tests in that step fail.
	 */
	public void normalize4(){
	    for(int i=0;i < initial.size();i++)
        {

	        if(initial.get(i).toString().equals("RRRR"))
	        {
	            initial.remove(i);
	            initial.add(i,new String("0dbb"));
	            initial.add(i,new String("200d"));
	            initial.add(i,new String("0dca"));
	        }

	        if(initial.get(i).toString().equals("YYYY"))
	        {
	            initial.remove(i);
                initial.add(i,new String("0dba"));
		        initial.add(i,new String("200d"));
	            initial.add(i,new String("0dca"));
	        }

	        if(initial.get(i).toString().equals("rrrr"))
	        {
	            initial.remove(i);
	            initial.add(i,new String("200d"));
	            initial.add(i,new String("0dca"));
	            initial.add(i,new String("0dbb"));
	        }
        }
	}
	
    //In this method we are trying to remove duplication if there is any
    public void cleanUp()
    {
        // Drops the first of two equal adjacent entries when it is one of the listed codes or
        // markers, e.g. [0dca, 0dca, A] becomes [0dca, A]; the size()-1 bound keeps i+1 in range
        // and skips an empty list.
        for(int i=0;i < initial.size()-1;i++)
        {
            if((initial.get(i).toString().equals("0dca") || (initial.get(i).toString().equals("0dd2")) || (initial.get(i).toString().equals("rrrr")) ||
                 (initial.get(i).toString().equals("RRRR")) || (initial.get(i).toString().equals("0dd3")) || (initial.get(i).toString().equals("0dd4")) || (initial.get(i).toString().equals("0dd6")) || (initial.get(i).toString().equals("0dfe")))
                 && initial.get(i).toString().equals(initial.get(i+1).toString()))
            {
                initial.remove(i);
            }
        }
    }	
	
}
