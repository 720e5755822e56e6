/*
 * Mutable pair of temperature and humidity calibration values, filled from the device by
 * obtenerValorCalibracion.
 */
package ixdatia;

public class ValorCalibracion {

    private double valorCalibracionTemp;
    private double valorCalibracionHum;

    /**
     * These defaults of 73 and 0 are what obtenerValorCalibracion returns when inputLength is zero
     * or the reply check fails.
     */
    public ValorCalibracion() {
        valorCalibracionHum = 73;
        valorCalibracionTemp = 0;
    }

    /**
     * The int parameters widen to double, so fractional values such as 0.50 can only be set
     * through the setters.
     */
    public ValorCalibracion(int valorCalibracionTemp, int valorCalibracionHum) {
        this.valorCalibracionTemp = valorCalibracionTemp;
        this.valorCalibracionHum = valorCalibracionHum;
    }

    public double getValorCalibracionHum() {
        return valorCalibracionHum;
    }

    public void setValorCalibracionHum(double valorCalibracionHum) {
        this.valorCalibracionHum = valorCalibracionHum;
    }

    public double getValorCalibracionTemp() {
        return valorCalibracionTemp;
    }

    public void setValorCalibracionTemp(double valorCalibracionTemp) {
        this.valorCalibracionTemp = valorCalibracionTemp;
    }
}
