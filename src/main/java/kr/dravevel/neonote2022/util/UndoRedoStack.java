package kr.dravevel.neonote2022.util;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Two stacks of actions. A new action clears everything that could be redone; undo moves the
 * latest action to the redo stack and redo moves it back.
 */
public class UndoRedoStack<T> {

    private final Deque<T> undoStack = new ArrayDeque<>();
    private final Deque<T> redoStack = new ArrayDeque<>();

    public void doAction(T action) {
        undoStack.push(action);
        redoStack.clear();
    }

    /**
     * Returns null when there is nothing to undo.
     */
    public T undo() {
        if (undoStack.isEmpty()) {
            return null;
        }
        T action = undoStack.pop();
        redoStack.push(action);
        return action;
    }

    /**
     * Returns null when there is nothing to redo.
     */
    public T redo() {
        if (redoStack.isEmpty()) {
            return null;
        }
        T action = redoStack.pop();
        undoStack.push(action);
        return action;
    }

    public boolean canUndo() {
        return !undoStack.isEmpty();
    }

    public boolean canRedo() {
        return !redoStack.isEmpty();
    }

    public int getUndoCount() {
        return undoStack.size();
    }

    public int getRedoCount() {
        return redoStack.size();
    }

    public void clear() {
        undoStack.clear();
        redoStack.clear();
    }
}
