/*
 * Declares an empty public class with no fields or methods.
 */
package kr.dravevel.neonote2022.syncdrive.model;

public class ActionTypeModel {
}
