/*
 * Holds one reading of a located phone: its inputs and outputs, battery level, device state and
 * date, filled field by field through setters. Only input1, output1 and output3 can be read back.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

/**
 * Entrées et sorties d'un téléphone localisé (SoapParser.parseInputPhone) : output1 porte l'id du
 * technicien, output3 l'id de la mission en cours, input1 l'état de l'entrée 1.
 */
public class _InputPhone {

    private int batLevel;
    private long date;
    private int devState;
    private int input1;
    private int output1;
    private int output2;
    private int output3;
    private int output4;
    private String phoneId;

    /**
     * phoneId starts empty, and every numeric field keeps the Java default 0 until its setter
     * runs.
     */
    public _InputPhone() {
        this.phoneId = "";
    }

    public void setBatLevel(int batLevel) {
        this.batLevel = batLevel;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDevState(int devState) {
        this.devState = devState;
    }

    public int getInput1() {
        return input1;
    }

    public void setInput1(int input1) {
        this.input1 = input1;
    }

    public int getOutput1() {
        return output1;
    }

    public void setOutput1(int output1) {
        this.output1 = output1;
    }

    public void setOutput2(int output2) {
        this.output2 = output2;
    }

    public int getOutput3() {
        return output3;
    }

    public void setOutput3(int output3) {
        this.output3 = output3;
    }

    public void setOutput4(int output4) {
        this.output4 = output4;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    @Override
    public String toString() {
        // Joins the four outputs with slashes, so outputs 12, 0, 345 and 0 print as
        // outputs=12/0/345/0. The date is printed as the raw long.
        return "_InputPhone{phoneId='" + phoneId + "', date=" + date + ", batLevel=" + batLevel + ", devState="
                + devState + ", input1=" + input1 + ", outputs=" + output1 + "/" + output2 + "/" + output3 + "/"
                + output4 + "}";
    }
}
