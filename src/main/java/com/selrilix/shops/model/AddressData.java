/*
 * Gson-shaped address tree matched by index: cities.get(i) lists the cities of province i, and
 * districts.get(i).get(j) lists the districts of city j in that province.
 */
package com.selrilix.shops.model;

import java.util.List;

public class AddressData {
  private List<String> provinces;

  private List<List<String>> cities;

  private List<List<List<String>>> districts;

  public List<List<List<String>>> getDistricts() {
    return districts;
  }

  public List<List<String>> getCities() {
    return cities;
  }

  public List<String> getProvinces() {
    return provinces;
  }
}
