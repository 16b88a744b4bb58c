package kr.dravevel.neonote2022;

/**
 * This class is here to trigger the compilation of Data Binding Classes.
 */
public class DataBindingTriggerClass {
}
