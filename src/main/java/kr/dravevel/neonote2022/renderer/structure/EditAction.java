/*
 * Holds one recorded data edit: an int action code from the Action constants, a list of action
 * properties, and last-modified values for the notebook and for the page.
 */
package kr.dravevel.neonote2022.renderer.structure;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 데이터 조작 추적 데이터
 *
 */
public class EditAction {

    /**
     * SOURCE retention drops this annotation after compiling, so only its int constants are used,
     * as values for the action field.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Action {
        int ADD = 0;
        int DELETE = 1;
        int CHANGE_STROKE_ATTRIBUTE_COLOR = 2;
        int CHANGE_STROKE_ATTRIBUTE_THICKNESS = 3;
        int TRANSFORM = 4;
        int PASTE = 5;
    }

    public int action;

    List<ActionProperty> actionProperties = new ArrayList<>();

    long lastModifiedDateForNotebook;
    long lastModifiedDateForPage;

}
