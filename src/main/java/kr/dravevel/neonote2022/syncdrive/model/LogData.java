/*
 * Empty base type extended by the notebook, page, stroke and image payload classes.
 */
package kr.dravevel.neonote2022.syncdrive.model;

public class LogData {
}
