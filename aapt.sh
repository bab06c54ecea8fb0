# Unpacks the AARs that Maven copied, links the resources with aapt, compiles R.
set -e
cd target; mkdir -p r
res="-S ../src/main/res" packages=
for aar in dependency/*.aar; do
  dir=${aar%.aar}; unzip -qo $aar -d $dir
  unzip -qo $dir/classes.jar -d classes
  [ ! -d $dir/res ] || res="$res -S $dir/res"
  packages=$packages:$(grep -o 'package="[^"]*' $dir/AndroidManifest.xml | cut -c10-)
done
aapt package -f --auto-add-overlay -M ../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  $res -m -J r --extra-packages ${packages#:} -F app.apk
javac -d classes $(find r -name R.java)
