/*
 * Plain mutable holder for one temperature reading and one relative-humidity reading, both
 * doubles.
 */
package ixdatia;

public class MedicionIxdaTia {

    private double valorTemperatura;
    private double valorHumedad;

    /**
     * Temperature comes first; IxdaTiaPCSensors builds it with -1 and -5 when it has no valid
     * reply.
     */
    public MedicionIxdaTia(double valorTemperatura, double valorHumedad) {
        this.valorTemperatura = valorTemperatura;
        this.valorHumedad = valorHumedad;
    }

    public double getValorHumedad() {
        return valorHumedad;
    }

    public void setValorHumedad(double valorHumedad) {
        this.valorHumedad = valorHumedad;
    }

    public double getValorTemperatura() {
        return valorTemperatura;
    }

    public void setValorTemperatura(double valorTemperatura) {
        this.valorTemperatura = valorTemperatura;
    }
}
