/**
 * Holds three double coordinates x, y, z, initially zero.
 */
class Vek{
    double x,y,z;
  public Vek(){}
}
