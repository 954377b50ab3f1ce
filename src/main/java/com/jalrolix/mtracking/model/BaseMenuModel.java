/*
 * Empty base type that MenuSidebarModel extends.
 */
package com.jalrolix.mtracking.model;

public class BaseMenuModel {

}
