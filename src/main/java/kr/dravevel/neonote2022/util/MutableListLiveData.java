/*
 * Wraps one mutable list in LiveData: each mutator changes the list in place, then calls setValue
 * with the same instance so that observers are notified. Because setValue is used, these calls
 * belong on the main thread, and observers receive the same list object each time, not a snapshot.
 */
package kr.dravevel.neonote2022.util;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

public class MutableListLiveData<T> extends MutableLiveData<List<T>>
{

    public MutableListLiveData()
    {
        super();
        // Starts with an empty list so that getValue is non-null for the mutators.
        setValue(new ArrayList<T>());
    }

    public void add(T value)
    {
        List<T> values = getValue();
        values.add(value);
        this.setValue(values);
    }

    public void add(List<T> values)
    {
        List<T> collectedValues = getValue();
        collectedValues.addAll(values);
        this.setValue(collectedValues);
    }

    public void clear()
    {
        List<T> collectedValues = getValue();
        collectedValues.clear();
        this.setValue(collectedValues);
    }

    public void remove(T value)
    {
        List<T> collectedValues = getValue();
        collectedValues.remove(value);
        this.setValue(collectedValues);
    }

    public void notifyChange() {
        // Needed after changing the list obtained from getData, because such changes do not notify
        // observers by themselves.
        this.setValue(getValue());
    }

    public List<T> getData() {
        return getValue();
    }
}
