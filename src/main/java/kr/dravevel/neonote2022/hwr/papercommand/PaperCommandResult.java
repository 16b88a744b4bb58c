/*
 * Holds one recognized paper command: its source text, command symbol, command word and an index
 * that stays -1 until assigned. The constants name the command symbols and words.
 */
package kr.dravevel.neonote2022.hwr.papercommand;

public class PaperCommandResult {

	public static final String PAPER_COMMAND_HASH 			= "#";
	public static final String PAPER_COMMAND_AT 			= "@";
	public static final String PAPER_COMMAND_WORD_EVERNOTE 	= "en";
	public static final String PAPER_COMMAND_WORD_ONENOTE 	= "on";
	public static final String PAPER_COMMAND_WORD_ADOBE		= "cc";
	public static final String PAPER_COMMAND_WORD_GOOGLE	= "google";

	public String source = "";
	public String paperCommand = "";
	public String paperCommandWord = "";
	public int paperCommandIndex = -1;
	
	public PaperCommandResult(){
	}
}
