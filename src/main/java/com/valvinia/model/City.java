package com.valvinia.model;

/**
 * A city in the city filter list. It is the same row as City_Selected (id, name, selected), under
 * the name the city filter uses.
 */
public class City extends City_Selected {
}
