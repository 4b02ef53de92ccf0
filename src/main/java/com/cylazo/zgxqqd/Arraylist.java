/*
 * Keeps a growable array of object references with a separate count; only the first elementCount
 * slots are live, and removals null the freed slot. Adds and inserts grow storage through
 * ensureCapacity, and the to* helpers read an element's string form for typed access.
 */
package com.cylazo.zgxqqd;

public class Arraylist {
	private Object elementData[];
	private int elementCount;

	public Arraylist() {
		this(10);
	}

	public Arraylist(int initialSize) {
		this.elementData = new Object[initialSize];
	}

	@Override
	public Arraylist clone() {
		Arraylist al = new Arraylist();
		al.elementCount = this.elementCount;
		al.elementData = new Object[this.elementCount];

		this.copyInto(al.elementData);

		return al;
	}

	public void addElement(Object o) {
		// Nulls are dropped silently here, though insertElementAt and setElementAt accept them.
		if (o == null) {
			return;
		}
		ensureCapacity(this.elementCount + 1);
		this.elementData[this.elementCount++] = o;
	}

	public void insertElementAt(Object obj, int index) {
		// An index equal to the count appends; a negative index is not checked here and fails
		// inside arraycopy.
		if (index > this.elementCount) {
			throw new ArrayIndexOutOfBoundsException(index + " > " + this.elementCount);
		}
		ensureCapacity(this.elementCount + 1);
		System.arraycopy(this.elementData, index, this.elementData, index + 1,
				this.elementCount - index);
		this.elementData[index] = obj;
		this.elementCount += 1;
	}

	private void ensureCapacity(int minCapacity) {
		int oldCapacity = this.elementData.length;
		if (minCapacity > oldCapacity) {
			Object[] oldData = this.elementData;
			// Example: a full 10-slot list needing 11 grows to 20, and only the live entries are
			// copied.
			int newCapacity = oldCapacity * 2;
			if (newCapacity < minCapacity) {
				newCapacity = minCapacity;
			}
			this.elementData = new Object[newCapacity];
			System.arraycopy(oldData, 0, this.elementData, 0,
					this.elementCount);
		}
	}

	public void setElementAt(Object obj, int index) {
		if (index >= this.elementCount) {
			throw new ArrayIndexOutOfBoundsException(index + " >= " + this.elementCount);
		}
		this.elementData[index] = obj;
	}

	public Object getLast() {
		return this.elementData[(this.elementCount - 1)];
	}

	public void remove(Object obj) {
		if (obj == null) {
			return;
		}
		for (int i = 0; i < this.elementCount; i++) {
			if (this.elementData[i].equals(obj)) {
				removeElementAt(i);
				return;
			}
		}
	}

	public void removeElementAt(int index) {
		if ((index < 0) || (index >= this.elementCount)) {
			throw new ArrayIndexOutOfBoundsException(index + " index <> " + this.elementCount);
		}
		// Counts the elements after index; with count 5 and index 1, three elements shift left and
		// slot 4 is nulled.
		int i = this.elementCount - 1 - index;
		System.arraycopy(this.elementData, index + 1, this.elementData, index,
				i);
		this.elementData[(--this.elementCount)] = null;
	}

	public void removeAllElements() {
		for (int i = 0; i < this.elementData.length; i++) {
			this.elementData[i] = null;
		}
		// Storage also shrinks back to ten slots instead of keeping the old capacity.
		this.elementData = new Object[10];
		System.gc();

		this.elementCount = 0;
	}

	public final Object elementAt(int index) {
		// Out-of-range indexes yield null instead of throwing; toString and toBoolean catch the
		// resulting failure.
		return ((index >= 0) && (index < this.elementCount)) ? this.elementData[index]
				: null;
	}

	public void copyInto(Object[] anArray) {
		System.arraycopy(this.elementData, 0, anArray, 0, this.elementCount);
	}

	public final int size() {
		return this.elementCount;
	}

	public void setSize(int newSize) {
		// Growing counts the new null slots as elements; shrinking nulls the dropped slots first.
		if (newSize > this.elementCount)
			ensureCapacity(newSize);
		else {
			for (int i = newSize; i < this.elementCount; i++) {
				this.elementData[i] = null;
			}
		}
		this.elementCount = newSize;
	}
	
	public boolean isEmpty(){
		return this.elementCount==0;
	}
	
	public int toInt(int index) {
		int retNum;
		try {
			retNum= Integer.parseInt(toString(index));
		} catch (ClassCastException _e) {
			try {
				retNum = ((Integer)elementAt(index)).intValue();
			} catch (NumberFormatException e) {
				throw new NumberFormatException("NumberIllegalFormat");
			}
		}
		
		return retNum;
	}

	public String toString(int index) {
		String s="";
		try {
			s=elementAt(index).toString();
		} catch (Exception e) {
		}
		return s;
	}

	public boolean toBoolean(int index) {
		boolean b=false;
		try {
			// Matches "true" in any letter case; any other text, a null element or a bad index
			// gives false.
			b=elementAt(index).toString().toLowerCase().equals("true");
		} catch (Exception e) {
		}
		return b;
	}

	public Object[] toArray() {
		Object[] result=new Object[elementCount];
		copyInto(result);
		return result;
	}
	
}
