/*
 * Empty marker type shared by selectable list rows such as Pages.
 */
package kr.dravevel.neonote2022.room.data;

public interface SelectableData {
}
