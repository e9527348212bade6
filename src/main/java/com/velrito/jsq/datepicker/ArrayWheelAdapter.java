package com.velrito.jsq.datepicker;

/**
 * The simple Array wheel adapter
 * 
 * @param <T> the element type
 */
public class ArrayWheelAdapter<T> implements WheelAdapter{
    /**
     * Sentinel meaning no maximum length was given.
     */
    public static final int DEFAULT_LENGTH = -1;
    // items
    private T items[];
    // length
    private int length;

    /**
     * Constructor
     * 
     * @param items the items
     * @param length the max items length
     */
    public ArrayWheelAdapter(T items[], int length) {
        this.items = items;
        this.length = length;
    }

    /**
     * Constructor
     * 
     * @param items the items
     */
    public ArrayWheelAdapter(T items[]) {
        this(items, DEFAULT_LENGTH);
    }
    
    /**
     * Returns null when the index is out of range or when toString() throws on the element,
     * including a null element.
     */
    public String getItem(int index) {
        if (index >= 0 && index < items.length) {
        	try {
                return items[index].toString();
			} catch (Exception e) {
			}
		}
        return null;
    }

    public int getItemsCount() {
        return items.length;
    }

    public int getMaximumLength() {
        return length;
    }
}
