/*
 * Progress callback for one backup or restore step; returning false cancels it.
 */
package kr.dravevel.neonote2022.backup;

public interface IBackupTaskListener {

	public boolean onUpdate(int stagedIdx, int procPos, int procSize);

}
