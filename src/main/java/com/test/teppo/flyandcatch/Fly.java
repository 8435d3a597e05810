package com.test.teppo.flyandcatch;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

//object to store flies
public class Fly implements Serializable {
	
	public static Comparator nameComparator = new FlyNameComparator();
    public static Comparator categoryComparator = new FlyCategoryComparator();

    // fly attributes
	
    // int for fly id
    private int id = 0; 
	// String for fly name
    private String name = "";
	// String for fly category
    private String category = "";
	// String for fly hook size
    private String hookSize = "";
	// String for fly notes
    private String notes = "";
	// Vector of photo uris as strings
    private Vector photos = new Vector(2, 2);
	// array list of ids of catches made with this fly
    private ArrayList<Integer> catchIds = new ArrayList<>();
		
	// method to assign the lowest id not used by a stored fly
	public void assignId() {
		DataStore dataStore = new DataStore();
		int newId = 0;
		List idList = new ArrayList();
		idList.addAll(dataStore.getFlyMap().keySet());
		while(idList.contains(newId)){
			newId++;
		}
		this.id = newId;
	}
	
	// get/set methods for fly attributes	
	public int getId() {
        return id;
    }
	public void removePhoto(int i) {
        photos.remove(i);
    }
	public void removeCatch(Integer catchId) {
        // Passes an Integer object, so remove deletes by value rather than by position.
        if(catchIds.contains(catchId)){
            catchIds.remove(catchId);
        }
    }
	public void setName(String name) {
        this.name = name;
    }
	public void setCategory(String category) {
        this.category = category;
    }
	public boolean addCatch(int catchId) {
        boolean result = false;
        if(!this.catchIds.contains (catchId)){
            // The int is boxed, so the list holds Integer catch ids without duplicates.
            this.catchIds.add(catchId);
            result = true;
        }
        return result;
    }
	public String getName() {
        return this.name;
    }
	public void setHookSize(String hookSize) {
        this.hookSize = hookSize;
    }
	public String getCategory() {
        return this.category;
    }
	public void setNotes(String notes) {
        this.notes = notes;
    }
	public String getHookSize() {
        return this.hookSize;
    }
	public boolean addPhoto(String newPic) {
        boolean result = false;
        if(!this.photos.contains(newPic)){
            this.photos.addElement(newPic);
            result = true;
        }
        return result;
    }
	public String getNotes() {
        return this.notes;
    }
    public Vector getPhotos() {
        return this.photos;
    }
    public ArrayList<Integer> getCatchIds() {
        // Returns the live list, so callers can change it.
        return catchIds;
    }

    @Override
    public String toString() {
        // Lets adapters and dialogs show the fly by name.
        return this.name;
    }
}
