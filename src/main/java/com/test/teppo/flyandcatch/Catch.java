package com.test.teppo.flyandcatch;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

//object to store catches
public class Catch implements Serializable {
	
	/**
	 * Raw comparators cast their arguments to Catch, so they only work on lists of Catch objects.
	 */
	public static Comparator speciesComparator = new SpeciesComparator();
    public static Comparator locationComparator = new LocationComparator();
    public static Comparator dayComparator = new DayComparator();
    public static Comparator monthComparator = new MonthComparator();
    public static Comparator yearComparator = new YearComparator();
	
	// catch attributes
	
	// int for catch id
	private int id = 0;
	// String for catch species
	private String species = "";
	// float for catch weight
    private float weight = 0;
	// String for catch weight unit
	private String weightUnit = "kg";
	// float for catch length
	private float length = 0;
	// String for catch length unit
	private String lengthUnit = "cm";
	// int for index of fly used to catch the object
    private int flyIndex = -1;
	// year, month, day, hour and minute of catch
    private int day = 0;
    private int month = 0;
    private int year = 0;
    private int hour = 0;
    /**
     * All date and time fields start at 0, which the edit screen shows as "0-0-0 0:0".
     */
    private int minute= 0;
	// String for catch location
    private String location = "";
	// latitude of catch
    private double latitude = 0;
	// longitude of catch
    private double longitude = 0;
	// String for the story/notes of the catch
    private String notes = "";
	// vector of photo uris as strings
    private Vector photos = new Vector(2, 2);
	
	// get/set methods for catch attributes
	
	// getter for catch id
	public int getId() {
		return id;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public void setWeight(float weight) {
		this.weight = weight;
	}
	public void setFlyIndex(int index) {
		this.flyIndex = index;
	}
	public void setSpecies(String species) {
		this.species = species;
	}
	
	// method to assign the lowest id not used by a stored catch
	public void assignId() {
		DataStore dataStore = new DataStore();
		int newId = 0;
		List idList = new ArrayList();
		idList.addAll(dataStore.getCatchMap().keySet());
		// The int is boxed to Integer, so it matches the Integer keys of the catch map; each check
		// scans the list, so the cost grows with the square of the count.
		while(idList.contains(newId)){
			newId++;
		}
		this.id = newId;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public void setLength(float length) {
		this.length = length;
	}
	public void setDay(int day) {
		this.day = day;
	}
	public void setWeightUnit(String weightUnit) {
		this.weightUnit = weightUnit;
	}
	public String getSpecies() {
		return this.species;
	}
	public void setLengthUnit(String lengthUnit) {
		this.lengthUnit = lengthUnit;
	}
	public void setMonth(int month) {
		this.month = month;
	}
	public float getWeight() {
		return weight;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public void setYear(int year) {
		this.year = year;
	}
	public String getWeightUnit() {
		return weightUnit;
	}
	public boolean addPhoto(String newPic) {
        boolean result = false;
        // Duplicate uris are ignored, and the return value tells whether the photo was added.
        if(!this.photos.contains(newPic)){
            this.photos.addElement(newPic);
            result = true;
        }
        return result;
    }
	public void setHour(int hour) {
		this.hour = hour;
	}
	public float getLength() {
		return length;
	}
	public void setNotes(String notes) {
		this.notes = notes;
	}
	public void setMinute(int minute) {
		this.minute = minute;
	}
	public String getLengthUnit() {
		return lengthUnit;
	}
	public void removePhoto(int i) {
        // Removes by position, not by value.
        photos.remove(i);
    }
    public int getFlyIndex() {
        return this.flyIndex;
    }
	public int getDay() {
		return day;
	}
	public int getMonth() {
		return month;
	}
	public int getYear() {
		return year;
	}
	public int getHour() {
		return hour;
	}
	public int getMinute() {
		return minute;
	}
	public String getLocation() {
		return location;
	}
	public Vector getPhotos() {
		// Returns the live vector, so changes by callers alter this catch.
		return photos;
	}
	public double getLatitude() {
		return latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public String getNotes() {
		return notes;
	}
}
