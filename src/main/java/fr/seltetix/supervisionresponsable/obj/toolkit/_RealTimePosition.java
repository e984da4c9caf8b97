/*
 * Collects phone inputs, phone strings and positions in three lists and packages them as a ksoap2
 * SoapObject named RealTimePosition. getTkObject copies each list into a new Vector at call time,
 * so items added afterwards are not in an object already built.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import java.util.ArrayList;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class _RealTimePosition
{
    private ArrayList<_InputPhone> inputs;
    private ArrayList<String> phones;
    private ArrayList<_PositionPhone> positions;

    public _RealTimePosition()
    {
        this.inputs = new ArrayList<_InputPhone>();
        this.phones = new ArrayList<String>();
        this.positions = new ArrayList<_PositionPhone>();
    }

    public SoapObject getTkObject()
    {
        // Each property is given as a Vector, the collection type ksoap2 serializes as a repeated
        // element, under the namespace string and name shown here.
        SoapObject so = new SoapObject("http://gpstracker.example", "RealTimePosition");

        so.addProperty("inputs", new Vector<_InputPhone>(this.inputs));
        so.addProperty("phones", new Vector<String>(this.phones));
        so.addProperty("positions", new Vector<_PositionPhone>(this.positions));
        return so;
    }

    public void addInputPhone(_InputPhone in)
    {
        this.inputs.add(in);
    }

    public void addPhone(String str)
    {
        this.phones.add(str);
    }

    public void addPositionPhone(_PositionPhone position)
    {
        this.positions.add(position);
    }

    public ArrayList<_InputPhone> getInputs()
    {
        return inputs;
    }

    /**
     * Setters replace the list reference, so later add calls go into the caller's list.
     */
    public void setInputs(ArrayList<_InputPhone> inputs)
    {
        this.inputs = inputs;
    }

    public ArrayList<String> getPhones()
    {
        return phones;
    }

    public void setPhones(ArrayList<String> phones)
    {
        this.phones = phones;
    }

    public ArrayList<_PositionPhone> getPositions()
    {
        return positions;
    }

    public void setPositions(ArrayList<_PositionPhone> positions)
    {
        this.positions = positions;
    }

    @Override
    public String toString()
    {
        return "_RealTimePosition{" +
                "inputs=" + inputs +
                ", phones=" + phones +
                ", positions=" + positions +
                '}';
    }


}
